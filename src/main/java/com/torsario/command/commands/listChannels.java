/*
 * Prints the names of all registered chat channels on one line, joined by commas, taken from the
 * key set of the channel registry.
 */
package com.torsario.command.commands;

import com.torsario.TorsaRioMod;
import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class listChannels extends Command {

    public listChannels() {
        super("listchannels", "Lists the chat channels");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // The order follows the registry map's key iteration. With no channels registered, the
        // line is just Channels: and a space. Parameters are not read, and unlike help chat,
        // descriptions are left out.
        CoreAPI.sendMessage(player, "Channels: " + String.join(", ", TorsaRioMod.getChannelRegistry().getRegistered().keySet()), false);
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
