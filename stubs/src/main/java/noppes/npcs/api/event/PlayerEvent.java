// Stand-in for CustomNPCs: events about a player; source is the attacker (null if none).
package noppes.npcs.api.event;

import net.minecraftforge.fml.common.eventhandler.Event;
import noppes.npcs.api.entity.*;

public class PlayerEvent extends Event {
    public final IPlayer player;
    public PlayerEvent(IPlayer player) { this.player = player; }

    public static class UpdateEvent extends PlayerEvent { public UpdateEvent(IPlayer player) { super(player); } }
    public static class LogoutEvent extends PlayerEvent { public LogoutEvent(IPlayer player) { super(player); } }

    public static class DiedEvent extends PlayerEvent {
        public final IEntity<?> source;
        public DiedEvent(IPlayer player, IEntity<?> source) { super(player); this.source = source; }
    }

    /**
     * Holds only the attacker here; the CustomNPCs damaged event also gives the amount of damage.
     */
    public static class DamagedEvent extends PlayerEvent {
        public final IEntity<?> source;
        public DamagedEvent(IPlayer player, IEntity<?> source) { super(player); this.source = source; }
    }
}
