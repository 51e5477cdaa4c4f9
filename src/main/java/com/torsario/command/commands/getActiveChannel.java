/*
 * Reads the activeChannel entry that setActiveChannel writes through PlayerData for the caller's
 * func_110124_au() key, and prints it. The parameters are not read.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.PlayerData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class getActiveChannel extends Command {

    public getActiveChannel() {
        super("getactivechannel", "Shows the chat channel your messages go to");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        String channel = PlayerData.getForStatic(player.func_110124_au(), "activeChannel");
        // A player who never set a channel has no entry. In that case universe is shown, but
        // nothing is stored, so the entry stays null until setActiveChannel writes it.
        CoreAPI.sendMessage(player, "Your active channel is " + (channel == null ? "universe" : channel), false);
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
        return false;
    }
}
