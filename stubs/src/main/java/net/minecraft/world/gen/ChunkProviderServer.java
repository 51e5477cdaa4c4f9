// Stand-in for Minecraft: loaded chunks; queued ones are dropped on the next tick.
package net.minecraft.world.gen;

import java.util.*;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.chunk.Chunk;

public class ChunkProviderServer {
    private final Map<ChunkPos, Chunk> loaded = new LinkedHashMap<>();
    private final Set<Chunk> toUnload = new HashSet<>();

    public Collection<Chunk> func_189548_a() { return loaded.values(); }
    public Chunk func_186026_b(int x, int z) { return loaded.get(new ChunkPos(x, z)); }
    public void func_189549_a(Chunk chunk) { toUnload.add(chunk); }

    public Chunk func_186025_d(int x, int z) {
        Chunk chunk = loaded.computeIfAbsent(new ChunkPos(x, z), p -> new Chunk(x, z));
        toUnload.remove(chunk);
        return chunk;
    }

    public boolean func_73156_b() {
        // Drops every queued chunk at once without saving it; Minecraft unloads at most 100 per
        // tick and saves each.
        for (Chunk chunk : toUnload) loaded.remove(chunk.func_76632_l());
        toUnload.clear();
        return false;
    }
}
