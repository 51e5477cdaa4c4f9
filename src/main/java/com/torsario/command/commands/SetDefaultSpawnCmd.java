/*
 * Stores the caller's dimension id and func_180425_c() position as the initial spawn in the object
 * returned by ModData.get(), then confirms in chat. Parameters are not read, so extra words are
 * ignored.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.ModData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class SetDefaultSpawnCmd extends Command {

    public SetDefaultSpawnCmd() {
        super("setdefaultspawn", "Sets the first spawn of new players to your position");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // The dimension id comes from the caller's own world, so the stored spawn is always paired
        // with the dimension the command was run in.
        ModData.get().setInitialSpawn(player.field_70170_p.field_73011_w.getDimension(), player.func_180425_c());
        CoreAPI.sendMessage(player, "Default spawn set to your position", false);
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
