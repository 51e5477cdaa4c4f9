/*
 * Handles the gotoplayer command for a player. It resolves the second parameter to an online
 * player through CoreAPI, then hands the caller, the target's field_70170_p and the target's
 * func_180425_c() to CoreAPI.teleporter. The confirmation repeats the typed name, not a name read
 * back from the target.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class GotoplayerCommand extends Command {

    public GotoplayerCommand() {
        super("gotoplayer", "Teleports you to the named online player");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // A missing name and a name that CoreAPI.getForgePlayer does not resolve both lead to the
        // same usage message, so parameters[1] is never read when the array is too short.
        EntityPlayer target = parameters.length < 2 ? null : CoreAPI.getForgePlayer(parameters[1]);
        if (target == null) {
            CoreAPI.sendMessage(player, "Usage: /sgmc gotoplayer NAME (an online player)", true);
            return;
        }
        CoreAPI.teleporter(player, target.field_70170_p, target.func_180425_c());
        CoreAPI.sendMessage(player, "Teleported to " + parameters[1], false);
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
