// Stand-in for CustomNPCs: events about a player's quest.
package noppes.npcs.api.event;

import net.minecraftforge.fml.common.eventhandler.Event;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.handler.data.IQuest;

public class QuestEvent extends Event {
    public final IPlayer player;
    public final IQuest quest;
    public QuestEvent(IPlayer player, IQuest quest) { this.player = player; this.quest = quest; }

    public static class QuestStartEvent extends QuestEvent { public QuestStartEvent(IPlayer p, IQuest q) { super(p, q); } }
    /**
     * Lacks the experience and item rewards of the CustomNPCs turn-in event.
     */
    public static class QuestTurnedInEvent extends QuestEvent { public QuestTurnedInEvent(IPlayer p, IQuest q) { super(p, q); } }
}
