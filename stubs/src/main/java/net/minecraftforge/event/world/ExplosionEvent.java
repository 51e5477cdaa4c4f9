// Stand-in for Forge: an explosion starts, then detonates on its blocks and entities.
package net.minecraftforge.event.world;

import java.util.List;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.*;
import net.minecraftforge.fml.common.eventhandler.Event;

public class ExplosionEvent extends Event {
    private final World world;
    private final Explosion explosion;

    public ExplosionEvent(World world, Explosion explosion) { this.world = world; this.explosion = explosion; }
    public World getWorld() { return world; }
    public Explosion getExplosion() { return explosion; }

    public static class Start extends ExplosionEvent {
        public Start(World world, Explosion explosion) { super(world, explosion); }
    }

    /**
     * Forge's Detonate is not cancelable, so setCanceled throws there; this stub lets it be
     * cancelled like any event.
     */
    public static class Detonate extends ExplosionEvent {
        private final List<Entity> entityList;

        public Detonate(World world, Explosion explosion, List<Entity> entityList) { super(world, explosion); this.entityList = entityList; }
        public List<BlockPos> getAffectedBlocks() { return getExplosion().func_180343_e(); }
        public List<Entity> getAffectedEntities() { return entityList; }
    }
}
