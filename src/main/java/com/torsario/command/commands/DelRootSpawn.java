/*
 * The /sgmc delrootspawn subcommand. An OP-only command for the Admin role that removes a named
 * fallback spawn from SpawnData. Only players can run it; other senders get
 * UnsupportedOperationException, which RootCommand reports as player-only.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.Spawn;
import com.torsario.data.SpawnData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class DelRootSpawn extends Command {

    public DelRootSpawn() {
        super("delrootspawn", "Removes the named fallback spawn");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // A missing name and an unknown name both end in the usage message, so removal runs only
        // for a spawn that exists.
        Spawn spawn = parameters.length < 2 ? null : SpawnData.getSpawnByName(parameters[1]);
        if (spawn == null) {
            CoreAPI.sendMessage(player, "Usage: /sgmc delrootspawn NAME (see listrootspawns)", true);
            return;
        }
        // Removal goes through SpawnData.get(), with the Spawn object found above.
        SpawnData.get().removeFor(spawn);
        CoreAPI.sendMessage(player, "Spawn " + parameters[1] + " removed", false);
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
