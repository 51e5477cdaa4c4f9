/*
 * The /sgmc forcegenstructure subcommand. An OP-only command for the Admin role that places a
 * loaded structure template at the player's position in their current world. Only templates listed
 * by StructureHandler, loaded at server start, are accepted. Only players can run it.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.handlers.StructureHandler;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class ForceGenStructure extends Command {

    public ForceGenStructure() {
        super("forcegenstructure", "Places the specified structure at your position, ignoring overlap");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // The name must appear exactly in the loaded template list. Otherwise both the usage
        // message and the comma-joined list of valid names are sent.
        if (parameters.length < 2 || !StructureHandler.getTemplates().contains(parameters[1])) {
            CoreAPI.sendMessage(player, "Usage: /sgmc forcegenstructure TEMPLATE", true);
            CoreAPI.sendMessage(player, "Valid options are: " + String.join(",", StructureHandler.getTemplates()), true);
            return;
        }
        // Places the structure at the player's block position in the player's own world.
        StructureHandler.forceSpawnAt(parameters[1], player.func_180425_c(), player.field_70170_p);
        CoreAPI.sendMessage(player, "Structure generated successfully!", false);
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
        ArrayList<String> roles = new ArrayList<>();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }
}
