// Stand-in for CustomNPCs: a player's wrapper with its quests and faction points.
package noppes.npcs.api.entity;

import java.util.*;
import net.minecraft.entity.player.EntityPlayer;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.event.QuestEvent;
import noppes.npcs.api.handler.data.IQuest;
import noppes.npcs.controllers.data.Faction;

public class IPlayer extends IEntityLivingBase<EntityPlayer> {
    /** Active quest id to the progress of each objective. */
    public final Map<Integer, int[]> activeQuests;
    private final Map<Integer, Integer> points;

    /** Takes over the quests and points of old, this player's last wrapper (or null). */
    public IPlayer(EntityPlayer player, IPlayer old) {
        super(player);
        activeQuests = old == null ? new LinkedHashMap<>() : old.activeQuests;
        points = old == null ? new HashMap<>() : old.points;
    }

    public IQuest[] getActiveQuests() {
        List<IQuest> quests = new ArrayList<>();
        for (int id : activeQuests.keySet()) quests.add(NpcAPI.Instance().getQuests().get(id));
        return quests.toArray(new IQuest[0]);
    }

    public boolean hasActiveQuest(int id) { return activeQuests.containsKey(id); }
    public void removeQuest(int id) { activeQuests.remove(id); }

    /** Unless active already or a QuestStartEvent handler cancels it. */
    public void startQuest(int id) {
        IQuest q = NpcAPI.Instance().getQuests().get(id);
        if (!hasActiveQuest(id) && !NpcAPI.Instance().events().post(new QuestEvent.QuestStartEvent(this, q))) activeQuests.put(id, new int[q.getObjectives(this).length]);
    }

    public int getFactionPoints(int id) {
        Faction f = NpcAPI.Instance().getFactions().get(id);
        return points.getOrDefault(id, f == null ? 0 : f.defaultPoints);
    }

    public void addFactionPoints(int id, int add) { points.put(id, getFactionPoints(id) + add); }
}
