/*
 * Handles the listrootspawns command. It sends the player one pipe-separated line per entry of
 * SpawnData's spawn list, giving name, identifier, type, coordinates, faction, reputation range,
 * whether this player may spawn there and the distance to the player. Command block and console
 * calls throw UnsupportedOperationException.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.Spawn;
import com.torsario.data.SpawnData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class ListRootSpawns extends Command {
    
    public ListRootSpawns() {
        super("listrootspawns", "Lists the fallback spawns for players");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // The object returned by get() is not kept; the list is read through the static
        // getSpawns() below.
        SpawnData.get();
        
        for(Spawn s : SpawnData.getSpawns()) {
            // Fields appear in the order name|identifier|type|x|y|z|faction|repMin|repMax|Yes or
            // No|distance, with SDU appended to the distance. Faction is None when the spawn has
            // none. An empty spawn list sends no message at all.
            CoreAPI.sendMessage(player, s.getName() + "|" + 
                    s.getIdentifier() + "|" + 
                    s.getType().name() + "|" + 
                    s.getX() + "|" + s.getY() + "|" + 
                    s.getZ() + "|" + 
                    (s.hasFaction() ? s.getFaction().getName() : "None") + "|" + 
                    s.getRepMin()  + "|" +
                    s.getRepMax() + "|" +
                    (s.canSpawnPlayer(player) ? "Yes" : "No") + "|" +
                    s.stellarDistanceFrom(player)+ "SDU", true);
        }
    }

    @Override
    public void processCommandForCommandBlock(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void processCommandForConsole(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ArrayList<String> validForRoles() {
        ArrayList<String> roles = new ArrayList<String>();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

}
