// Stand-in for Minecraft: an item stack; field_190927_a is the one empty stack.
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack(null);
    public ItemStack(Block block) {}
}
