// Stand-in for Minecraft: a tile entity with its position.
package net.minecraft.tileentity;

import net.minecraft.util.math.BlockPos;

public class TileEntity {
    protected BlockPos field_174879_c = new BlockPos(0, 0, 0);

    public BlockPos func_174877_v() { return field_174879_c; }
    public void func_174878_a(BlockPos pos) { field_174879_c = pos; }
}
