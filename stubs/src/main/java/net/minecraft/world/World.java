// Stand-in for Minecraft: a world with blocks, tile entities, entities, spawn, time, chunks and data.
package net.minecraft.world;

import java.io.File;
import java.util.*;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.*;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraft.world.storage.MapStorage;

public class World {
    public final WorldProvider field_73011_w;
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<TileEntity> field_147482_g = new ArrayList<>();
    public boolean field_72985_G = true, field_72992_H = true;
    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tiles = new HashMap<>();
    private final Map<ChunkPos, Object> persistentChunks = new HashMap<>();
    private final ChunkProviderServer chunkProvider = new ChunkProviderServer();
    private final MapStorage storage;
    private BlockPos spawn = new BlockPos(0, 64, 0);
    private long time;

    /** Set by the server: each world made afterwards keeps its data in saveDir/DIM<id>/data (null: memory only). */
    public static File saveDir;

    public World(int dimension) {
        field_73011_w = new WorldProvider(dimension);
        storage = new MapStorage(saveDir == null ? null : new File(saveDir, "DIM" + dimension + "/data"));
    }

    public BlockPos func_175694_M() { return spawn; }
    public void func_175652_B(BlockPos pos) { spawn = pos; }
    public ChunkProviderServer func_72863_F() { return chunkProvider; }
    public MapStorage getPerWorldStorage() { return storage; }
    public Map<ChunkPos, Object> getPersistentChunks() { return persistentChunks; }
    public long func_82737_E() { return time; }
    public void func_72891_a(boolean hostile, boolean peaceful) { field_72985_G = hostile; field_72992_H = peaceful; }

    private void load(BlockPos pos) { chunkProvider.func_186025_d(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4); }

    public IBlockState func_180495_p(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.field_150350_a.func_176223_P()); }
    /**
     * Always stores the state and returns true, unlike Minecraft, which returns false outside the
     * build height and sends block updates.
     */
    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        if (state.func_177230_c() == Blocks.field_150350_a) blocks.remove(pos); else blocks.put(pos, state);
        load(pos);
        return true;
    }

    public BlockPos func_175672_r(BlockPos pos) {
        int top = -1;
        for (BlockPos p : blocks.keySet()) {
            if (p.func_177958_n() == pos.func_177958_n() && p.func_177952_p() == pos.func_177952_p()) top = Math.max(top, p.func_177956_o());
        }
        return new BlockPos(pos.func_177958_n(), top + 1, pos.func_177952_p());
    }

    public void func_175690_a(BlockPos pos, TileEntity te) {
        func_175713_t(pos);
        te.func_174878_a(pos);
        tiles.put(pos, te);
        field_147482_g.add(te);
        load(pos);
    }

    public void func_175713_t(BlockPos pos) { field_147482_g.remove(tiles.remove(pos)); }

    /**
     * Always adds the entity and returns true, unlike Forge's world, which posts
     * EntityJoinWorldEvent so that a handler can keep the entity out.
     */
    public boolean func_72838_d(Entity e) {
        e.field_70170_p = this;
        field_72996_f.add(e);
        if (e instanceof EntityPlayer) field_73010_i.add((EntityPlayer) e);
        e.func_70107_b(e.field_70165_t, e.field_70163_u, e.field_70161_v);
        return true;
    }

    public void func_72973_f(Entity e) { field_72996_f.remove(e); field_73010_i.remove(e); }

    public void tick() {
        time++;
        field_72996_f.removeIf(e -> e.field_70128_L);
        field_73010_i.removeIf(e -> e.field_70128_L);
        chunkProvider.func_73156_b();
    }
}
