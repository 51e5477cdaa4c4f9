// Stand-in for Minecraft: a loaded chunk.
package net.minecraft.world.chunk;

import net.minecraft.util.math.ChunkPos;

public class Chunk {
    private final ChunkPos pos;

    public Chunk(int x, int z) { pos = new ChunkPos(x, z); }
    public ChunkPos func_76632_l() { return pos; }
}
