// Stand-in for CustomNPCs: an objective of a player's quest, done at progress 1.
package noppes.npcs.api.handler.data;

public class IQuestObjective {
    private final String text;
    private final int[] progress;
    private final int index;

    IQuestObjective(String text, int[] progress, int index) { this.text = text; this.progress = progress; this.index = index; }
    public String getText() { return text; }
    public int getMaxProgress() { return 1; }
    public boolean isCompleted() { return progress[index] >= 1; }
    public void setProgress(int value) { progress[index] = value; }
}
