/*
 * Handles the gennpc command for players. It reads a template, a race and a development stage from
 * the arguments, checks each one, and asks NpcHandler to spawn the npc at the player's position. A
 * template that is not an NpcType constant is still accepted when it matches a key of NpcHandler's
 * clone data, so the template string given to spawnNpcAt can be either an enum name or a clone
 * name. Each failed check sends a message and stops before anything is spawned. Command block and
 * console calls throw UnsupportedOperationException.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.NpcRace;
import com.torsario.constants.NpcType;
import com.torsario.handlers.NpcHandler;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class GenNpcCmd extends Command {
    
    public GenNpcCmd() {
        super("gennpc", "Attempts to generate the specified npc based on template, race and development level");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        String templateName = null;
        String race = null;
        String stage = null;
        // Arguments are read from indexes 1 to 3, so an array with fewer than four entries throws
        // here. The catch then prints the usage text and the valid values of each enum.
        try {
             templateName = parameters[1];
             race = parameters[2];
             stage = parameters[3];
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "This command requires 3 arguments, NpcType,  NpcRace and DevelopmentStage...", true);
            CoreAPI.sendMessage(player, "Valid races are: " + NpcRace.getString(), true);
            CoreAPI.sendMessage(player, "Valid types are: " + NpcType.getString(), true);
            CoreAPI.sendMessage(player, "Valid stages are: " + DevelopmentStage.getString(), true);
            CoreAPI.sendMessage(player, "You can also load a server side npc clone by name during testing, instead of a type!", true);
            return;
        }
        // valueOf is used only as a check and is case-sensitive. A name that matches no NpcType
        // constant throws, and the name is then looked up among the clone data keys instead.
        try {
            NpcType.valueOf(templateName);
        } catch (Exception ex) {
            if(!NpcHandler.getAllCloneData().keySet().contains(templateName)) {
            CoreAPI.sendMessage(player, "NpcType " + templateName + " is not valid, select a valid Server side Npc Clone or from: " + NpcType.getString(), true);
            return;
            }
            // Reaching this line means the name is a clone rather than a type, and the method goes
            // on to the race and stage checks.
            CoreAPI.sendMessage(player, "Clone found! - It is best to generate an npc type from the coremod though... ask Mira to add one!", true);
        }
        try {
            NpcRace.valueOf(race);
        } catch (Exception ex) {
            CoreAPI.sendMessage(player, "Race " + race + " is not valid, select from: " + NpcRace.getString(), true);
            return;
        }
        try {
            DevelopmentStage.valueOf(stage);
        } catch (Exception ex) {
            CoreAPI.sendMessage(player, "DevelopmentStage " + stage + " is not valid, select from: " + DevelopmentStage.getString(), true);
            return;
        }
        // Race and stage are parsed again here and cannot throw at this point, because the same
        // calls succeeded above. The success message is sent only if spawnNpcAt returns without
        // throwing. Any exception from it is reported to the player and its stack trace printed.
        try {
            NpcHandler.spawnNpcAt(player.field_70170_p, player.func_180425_c(), templateName, NpcRace.valueOf(race), DevelopmentStage.valueOf(stage));
            CoreAPI.sendMessage(player, "Spawning npc at your location....", false);
            
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "Failed to spawn Npc!", true);
            e.printStackTrace();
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
