/*
 * Handles the genstructure command for players. It checks the template name at index 1 against
 * StructureHandler's templates, then asks StructureHandler to spawn it at the player's position.
 * Success or failure is reported from the boolean that call returns. A missing or unknown name
 * lists the valid templates and stops. Command block and console calls throw
 * UnsupportedOperationException.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.handlers.StructureHandler;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class GenStructureCmd extends Command {
    
    public GenStructureCmd() {
        super("genstructure", "Attempts to generate the specified structure");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // An array holding only index 0 gives null, which the next check treats like an unknown
        // name, so no index error can occur.
        String templateName = parameters.length > 1 ? parameters[1] : null;
        if(templateName == null || !StructureHandler.getTemplates().contains(templateName)) {
             CoreAPI.sendMessage(player, "You must specify a valid template!", true);
             CoreAPI.sendMessage(player, "Valid options are: " + String.join(",", StructureHandler.getTemplates()), true);
             return;
        }
        // Success is logged to the console at DEBUG level as well as told to the player. A false
        // result only messages the player.
        if(StructureHandler.attemptToSpawnAt(templateName, player.func_180425_c(), player.field_70170_p,64, 100)) {
            CoreAPI.sendMessage(player, "Structure generated successfully!", false);  
            CoreAPI.sendConsoleEntry("Spawned: " + templateName + " successfully!", ConsoleMessageType.DEBUG);
            
        } else {
            CoreAPI.sendMessage(player, "Failed to generate structure!", true);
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
