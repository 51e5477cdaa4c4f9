// Stand-in for Minecraft: a living entity with an item in each equipment slot.
package net.minecraft.entity;

import java.util.*;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

/**
 * Concrete here, keeping slots in one map; Minecraft's class is abstract.
 */
public class EntityLivingBase extends Entity {
    private final Map<EntityEquipmentSlot, ItemStack> items = new EnumMap<>(EntityEquipmentSlot.class);

    public EntityLivingBase(World world) { super(world); }
    public ItemStack func_184582_a(EntityEquipmentSlot slot) { return items.getOrDefault(slot, ItemStack.field_190927_a); }
    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) { items.put(slot, stack); }
    public ItemStack func_184586_b(EnumHand hand) {
        return func_184582_a(hand == EnumHand.MAIN_HAND ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND);
    }
}
