// Stand-in for Forge: a player's left or right click on a block with a hand.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.*;
import net.minecraft.util.math.*;

public class PlayerInteractEvent extends PlayerEvent {
    private final EnumHand hand;
    private final BlockPos pos;
    private final Vec3d hitVec;
    private Result useItem = Result.DEFAULT;

    public PlayerInteractEvent(EntityPlayer player, EnumHand hand, BlockPos pos, Vec3d hitVec) {
        super(player);
        this.hand = hand;
        this.pos = pos;
        this.hitVec = hitVec;
    }

    public EnumHand getHand() { return hand; }
    public BlockPos getPos() { return pos; }
    public Vec3d getHitVec() { return hitVec; }
    public ItemStack getItemStack() { return getEntityPlayer().func_184586_b(hand); }
    /**
     * Ignores the result, where Forge keeps it so that the block's own use can be denied.
     */
    public void setUseBlock(Result result) { }
    public Result getUseItem() { return useItem; }
    public void setUseItem(Result result) { useItem = result; }
    /**
     * Ignored here; in Forge it sets the result returned when the event is cancelled.
     */
    public void setCancellationResult(EnumActionResult result) { }

    public static class LeftClickBlock extends PlayerInteractEvent {
        public LeftClickBlock(EntityPlayer player, EnumHand hand, BlockPos pos, Vec3d hitVec) { super(player, hand, pos, hitVec); }
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(EntityPlayer player, EnumHand hand, BlockPos pos, Vec3d hitVec) { super(player, hand, pos, hitVec); }
    }
}
