// Stand-in for Minecraft: a server-side player with a connection.
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class EntityPlayerMP extends EntityPlayer {
    public final NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer();

    public EntityPlayerMP(World world, String name) { super(world, name); }

    /**
     * Only moves the player and posts Forge's event; no teleporter and no client packets as in
     * Minecraft.
     */
    @Override public Entity func_184204_a(int dimension) {
        int from = field_70170_p.field_73011_w.getDimension();
        Entity moved = super.func_184204_a(dimension);
        if (moved != null) MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, dimension));
        return moved;
    }
}
