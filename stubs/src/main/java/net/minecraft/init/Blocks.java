// Stand-in for Minecraft: the blocks the code names.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {
    public static final Block field_150350_a = new Block("minecraft:air");
    public static final Block field_150348_b = new Block("minecraft:stone");
    public static final Block field_189881_dj = new Block("minecraft:structure_void");
}
