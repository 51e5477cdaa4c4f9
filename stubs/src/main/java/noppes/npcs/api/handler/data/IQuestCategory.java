// Stand-in for CustomNPCs: a quest category.
package noppes.npcs.api.handler.data;

import java.util.*;

public class IQuestCategory {
    private final List<IQuest> quests = new ArrayList<>();
    public List<IQuest> quests() { return quests; }
    public IQuest create(String name, int type, String... objectives) { quests.add(new IQuest(name, type, objectives)); return quests.get(quests.size() - 1); }
}
