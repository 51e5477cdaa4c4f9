// Stand-in for Minecraft: a block type, found by its registry name.
package net.minecraft.block;

import java.util.*;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;

public class Block {
    private static final Map<String, Block> REGISTRY = new HashMap<>();
    static { Object init = Blocks.field_150350_a; }
    private final String name;
    private final IBlockState state = () -> this;

    public Block(String name) { this.name = name; REGISTRY.put(name, this); }
    public IBlockState func_176223_P() { return state; }
    /**
     * Unknown names give null, and the namespace must match exactly; Minecraft also finds "stone"
     * as minecraft:stone.
     */
    public static Block func_149684_b(String name) { return REGISTRY.get(name); }
    @Override public String toString() { return name; }
}
