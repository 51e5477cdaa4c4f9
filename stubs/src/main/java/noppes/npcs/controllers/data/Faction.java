// Stand-in for CustomNPCs: a faction; a player's standing comes from the player's points.
package noppes.npcs.controllers.data;

import java.util.*;
import net.minecraft.entity.player.EntityPlayer;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.IPlayer;

public class Faction {
    public int friendlyPoints = 1500, neutralPoints = 500, defaultPoints = 1000;
    public final Set<Integer> attackFactions = new HashSet<>();
    private final int id;
    private final String name;

    public Faction(int id, String name) { this.id = id; this.name = name; }
    public int getId() { return id; }
    public String getName() { return name; }
    public boolean hostileToFaction(int faction) { return attackFactions.contains(faction); }
    public boolean isAggressiveToPlayer(EntityPlayer player) { return playerStatus((IPlayer) NpcAPI.Instance().getIEntity(player)) == -1; }

    public int playerStatus(IPlayer player) {
        int points = player.getFactionPoints(id);
        return points >= friendlyPoints ? 1 : points >= neutralPoints ? 0 : -1;
    }
}
