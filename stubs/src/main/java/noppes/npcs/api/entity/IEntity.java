// Stand-in for CustomNPCs: an entity's wrapper, its world and position.
package noppes.npcs.api.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class IEntity<T extends Entity> {
    protected final T entity;
    public IEntity(T entity) { this.entity = entity; }
    public T getMCEntity() { return entity; }
    public String getName() { return entity.func_70005_c_(); }
    public IWorld getWorld() { return new IWorld(entity.field_70170_p); }
    public IPos getPos() { return new IPos(entity.func_180425_c()); }

    public static class IWorld {
        private final World world;
        IWorld(World world) { this.world = world; }
        public World getMCWorld() { return world; }
        /**
         * Gives back this same wrapper, while in CustomNPCs getDimension gives a separate
         * dimension object; getId still works on it.
         */
        public IWorld getDimension() { return this; }
        public int getId() { return world.field_73011_w.getDimension(); }
    }

    public static class IPos {
        private final BlockPos pos;
        IPos(BlockPos pos) { this.pos = pos; }
        public BlockPos getMCBlockPos() { return pos; }
        public int getX() { return pos.func_177958_n(); }
        public int getY() { return pos.func_177956_o(); }
        public int getZ() { return pos.func_177952_p(); }
    }
}
