/*
 * Checks a channel name against the channel registry, then stores it in PlayerData under
 * activeChannel for the caller's func_110124_au() key. This is the same entry that
 * getActiveChannel reads.
 */
package com.torsario.command.commands;

import com.torsario.TorsaRioMod;
import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.PlayerData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class setActiveChannel extends Command {

    public setActiveChannel() {
        super("setactivechannel", "Sets the chat channel your messages go to");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // The length check comes first, so parameters[1] is read only when present. A name for
        // which the registry returns null gets the same usage line, which points to listchannels,
        // and nothing is stored. The stored value is the typed name exactly as given.
        if (parameters.length < 2 || TorsaRioMod.getChannelRegistry().getRegistered(parameters[1]) == null) {
            CoreAPI.sendMessage(player, "Usage: /sgmc setactivechannel NAME (see listchannels)", true);
            return;
        }
        PlayerData.set(player.func_110124_au(), "activeChannel", parameters[1]);
        CoreAPI.sendMessage(player, "Your active channel is now " + parameters[1], false);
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
