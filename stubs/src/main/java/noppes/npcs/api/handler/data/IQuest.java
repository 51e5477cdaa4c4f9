// Stand-in for CustomNPCs: a quest; a location quest (type 3) has the location's name as objective.
package noppes.npcs.api.handler.data;

import noppes.npcs.api.entity.IPlayer;

public class IQuest {
    private static int lastId;
    private final int id = ++lastId, type;
    private final String name;
    private final String[] objectives;

    public IQuest(String name, int type, String... objectives) { this.name = name; this.type = type; this.objectives = objectives; }
    public int getId() { return id; }
    public String getName() { return name; }
    public int getType() { return type; }

    public IQuestObjective[] getObjectives(IPlayer player) {
        int[] progress = player.activeQuests.getOrDefault(id, new int[objectives.length]);
        IQuestObjective[] result = new IQuestObjective[objectives.length];
        for (int i = 0; i < result.length; i++) result[i] = new IQuestObjective(objectives[i], progress, i);
        return result;
    }
}
