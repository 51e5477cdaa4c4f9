// Stand-in for Forge: a block is placed or broken by a player.
package net.minecraftforge.event.world;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Carries no block state, unlike Forge's, whose getState gives the block concerned.
 */
public class BlockEvent extends Event {
    private final World world;
    private final BlockPos pos;

    public BlockEvent(World world, BlockPos pos) { this.world = world; this.pos = pos; }
    public World getWorld() { return world; }
    public BlockPos getPos() { return pos; }

    public static class BreakEvent extends BlockEvent {
        private final EntityPlayer player;

        public BreakEvent(World world, BlockPos pos, EntityPlayer player) { super(world, pos); this.player = player; }
        public EntityPlayer getPlayer() { return player; }
    }

    public static class PlaceEvent extends BlockEvent {
        private final EntityPlayer player;
        private final EnumHand hand;

        public PlaceEvent(World world, BlockPos pos, EntityPlayer player, EnumHand hand) {
            super(world, pos);
            this.player = player;
            this.hand = hand;
        }

        public EntityPlayer getPlayer() { return player; }
        public EnumHand getHand() { return hand; }
    }
}
