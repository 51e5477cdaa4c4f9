/*
 * Prints help text for a player. With no argument it walks the command registry and prints the
 * name and description of each command the player may see. With the argument chat it prints every
 * registered channel instead. What a player may see depends on each command's isOPOnly and
 * validForRoles and on the role that CoreAPI.getRole reports.
 */
package com.torsario.command.commands;

import com.torsario.TorsaRioMod;
import com.torsario.api.CoreAPI;
import com.torsario.channel.Channel;
import com.torsario.command.Command;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class HelpCommand extends Command {

    public HelpCommand() {
        super("help", "Lists the commands you may use; help chat lists the channels");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // Any second word other than chat is a usage error. Words after the second are ignored, so
        // help chat extra still lists the channels.
        if (parameters.length > 1 && !parameters[1].equals("chat")) {
            CoreAPI.sendMessage(player, "Usage: /sgmc help [chat]", true);
            return;
        }
        if (parameters.length > 1) {
            for (Channel channel : TorsaRioMod.getChannelRegistry().getRegistered().values())
                CoreAPI.sendMessage(player, channel.getName() + " - " + channel.getDescription(), false);
            return;
        }
        String role = CoreAPI.getRole(player);
        for (Command command : TorsaRioMod.getCommandRegistry().getRegistered().values()) {
            // A command is listed when it is not OP-only or when its role list holds the player's
            // role. For example, an OP-only command with roles [Admin] is shown to an Admin and
            // hidden from anyone else.
            if (!command.isOPOnly() || command.validForRoles().contains(role))
                CoreAPI.sendMessage(player, command.getName() + " - " + command.getDescription(), false);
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
        ArrayList<String> roles = new ArrayList<>();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return false;
    }
}
