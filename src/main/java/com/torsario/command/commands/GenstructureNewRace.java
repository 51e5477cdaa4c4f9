/*
 * Handles the genstructurenewrace command. After the same template check as genstructure, it asks
 * FactionHandler for a random native faction id and spawns the structure for that faction through
 * the longer attemptToSpawnAt overload. The id is used twice: CoreAPI.getWorldForDimension turns
 * it into a world so the faction can be read from PerWorldData, and it is also passed on as the
 * last argument. Command block and console calls throw UnsupportedOperationException.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.data.PerWorldData;
import com.torsario.handlers.FactionHandler;
import com.torsario.handlers.StructureHandler;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class GenstructureNewRace extends Command {
    
    public GenstructureNewRace() {
        super("genstructurenewrace", "Attempts to generate the specified structure for a randomly generated new native faction");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        String templateName = parameters.length > 1 ? parameters[1] : null;
        if(templateName == null || !StructureHandler.getTemplates().contains(templateName)) {
             CoreAPI.sendMessage(player, "You must specify a valid template!", true);
             CoreAPI.sendMessage(player, "Valid options are: " + String.join(",", StructureHandler.getTemplates()), true);
             return;
        }
        
        // getRandomNativeFaction is given an empty list and the player's world. A return of -1
        // means no faction was produced, and the spawn is skipped entirely.
        int worldId = FactionHandler.getRandomNativeFaction(new ArrayList<>(), player.field_70170_p);
        if(worldId != -1) {
            // The faction is looked up in the world for dimension worldId, not in the player's own
            // world.
            if(StructureHandler.attemptToSpawnAt(templateName, player.func_180425_c(), player.field_70170_p,64, 100,
                    PerWorldData.getFaction(CoreAPI.getWorldForDimension(worldId)),worldId)) {
                CoreAPI.sendMessage(player, "Structure generated successfully!", false);  
                CoreAPI.sendConsoleEntry("Spawned: " + templateName + " successfully!", ConsoleMessageType.DEBUG);

            } else {
                CoreAPI.sendMessage(player, "Failed to generate structure!", true);
            }
        } else {
            CoreAPI.sendMessage(player, "Failed to generate faction to spawn structure for!", true);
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
