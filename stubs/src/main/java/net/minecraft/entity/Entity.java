// Stand-in for Minecraft: an entity: world, position, chunk, id, UUID, riding, dead flag.
package net.minecraft.entity;

import java.util.UUID;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;

public class Entity implements ICommandSender {
    private static int nextId;
    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public int field_70176_ah, field_70164_aj;
    public boolean field_70128_L;
    protected UUID field_96093_i = UUID.randomUUID();
    private final int id = nextId++;
    private Entity riding;

    public Entity(World world) { field_70170_p = world; }
    @Override public String func_70005_c_() { return getClass().getSimpleName(); }
    public UUID func_110124_au() { return field_96093_i; }
    public BlockPos func_180425_c() { return new BlockPos(field_70165_t, field_70163_u, field_70161_v); }
    public int func_145782_y() { return id; }
    public void func_70106_y() { field_70128_L = true; }
    public boolean func_184220_m(Entity vehicle) { riding = vehicle; return true; }
    public boolean func_184218_aH() { return riding != null; }
    public void func_184210_p() { riding = null; }

    /**
     * Unlike Minecraft, this also sets the chunk coordinates and loads that chunk at once.
     */
    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x; field_70163_u = y; field_70161_v = z;
        field_70176_ah = (int) Math.floor(x / 16);
        field_70164_aj = (int) Math.floor(z / 16);
        if (field_70170_p != null) field_70170_p.func_72863_F().func_186025_d(field_70176_ah, field_70164_aj);
    }

    public void func_70634_a(double x, double y, double z) { func_70107_b(x, y, z); }

    /**
     * This same entity moves and keeps its position; Minecraft copies a non-player entity into a
     * new one.
     */
    public Entity func_184204_a(int dimension) {
        World to = DimensionManager.getWorld(dimension);
        if (to == null) return null;
        field_70170_p.func_72973_f(this);
        to.func_72838_d(this);
        return this;
    }
}
