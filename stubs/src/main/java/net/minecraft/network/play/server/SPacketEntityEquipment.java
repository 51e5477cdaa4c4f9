// Stand-in for Minecraft: tells a client an entity's item in a slot.
package net.minecraft.network.play.server;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;

public class SPacketEntityEquipment implements Packet<Object> {
    public final int entityID;
    public final EntityEquipmentSlot equipmentSlot;
    public final ItemStack itemStack;

    public SPacketEntityEquipment(int entityID, EntityEquipmentSlot slot, ItemStack stack) {
        this.entityID = entityID; equipmentSlot = slot; itemStack = stack;
    }
}
