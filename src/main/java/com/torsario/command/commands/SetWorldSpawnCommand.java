/*
 * Passes the caller's func_180425_c() to func_175652_B on the caller's field_70170_p and reports
 * success in chat. No parameters are read, so extra words are ignored and there is no usage
 * message.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class SetWorldSpawnCommand extends Command {

    public SetWorldSpawnCommand() {
        super("setworldspawn", "Sets the spawn point of your world to your position");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // Both values come from the caller, so the change applies to whichever world the command
        // runs in, never to a named dimension.
        player.field_70170_p.func_175652_B(player.func_180425_c());
        CoreAPI.sendMessage(player, "World spawn set to your position", false);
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
