// Stand-in for CustomNPCs: events about an NPC.
package noppes.npcs.api.event;

import net.minecraftforge.fml.common.eventhandler.Event;
import noppes.npcs.api.entity.*;

public class NpcEvent extends Event {
    public final ICustomNpc npc;
    public NpcEvent(ICustomNpc npc) { this.npc = npc; }

    public static class RangedLaunchedEvent extends NpcEvent { public RangedLaunchedEvent(ICustomNpc npc) { super(npc); } }
    /**
     * Holds only the NPC here; the CustomNPCs died event also names the source of the death.
     */
    public static class DiedEvent extends NpcEvent { public DiedEvent(ICustomNpc npc) { super(npc); } }
    public static class UpdateEvent extends NpcEvent { public UpdateEvent(ICustomNpc npc) { super(npc); } }

    public static class InteractEvent extends NpcEvent {
        public final IPlayer player;
        public InteractEvent(ICustomNpc npc, IPlayer player) { super(npc); this.player = player; }
    }

    public static class TimerEvent extends NpcEvent {
        public final int id;
        public TimerEvent(ICustomNpc npc, int id) { super(npc); this.id = id; }
    }
}
