/*
 * The /sgmc clearplayerdata subcommand. An OP-only command for the Admin role that erases the
 * stored PlayerData of a named online player. Command blocks and the console are refused through
 * UnsupportedOperationException, which RootCommand reports as player-only.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.PlayerData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class ClearPlayerData extends Command {

    public ClearPlayerData() {
        super("clearplayerdata", "Clears the stored data of the named online player");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // parameters[0] is the subcommand name, so the target is at [1]. A missing name and an
        // offline player both lead to the usage message.
        EntityPlayer target = parameters.length < 2 ? null : CoreAPI.getForgePlayer(parameters[1]);
        if (target == null) {
            CoreAPI.sendMessage(player, "Usage: /sgmc clearplayerdata NAME (an online player)", true);
            return;
        }
        // Data is cleared by func_110124_au, the same key SupportChannel reads activeChannel by,
        // so a cleared player no longer receives support messages unless they are staff.
        PlayerData.clear(target.func_110124_au());
        CoreAPI.sendMessage(player, "Cleared the data of " + parameters[1], false);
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
