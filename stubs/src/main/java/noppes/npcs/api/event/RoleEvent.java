// Stand-in for CustomNPCs: events about an NPC's role.
package noppes.npcs.api.event;

import net.minecraftforge.fml.common.eventhandler.Event;
import noppes.npcs.api.entity.*;

public class RoleEvent extends Event {
    public final IPlayer player;
    public final ICustomNpc npc;
    public RoleEvent(IPlayer player, ICustomNpc npc) { this.player = player; this.npc = npc; }

    public static class FollowerHireEvent extends RoleEvent { public FollowerHireEvent(IPlayer p, ICustomNpc n) { super(p, n); } }
}
