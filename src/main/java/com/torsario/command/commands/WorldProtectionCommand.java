/*
 * Sets the protected flag that PerWorldData keeps for the caller's world, either to an explicit
 * true or false or to the opposite of its current value. It then reports the result together with
 * the dimension id.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.PerWorldData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class WorldProtectionCommand extends Command {

    public WorldProtectionCommand() {
        super("worldprotection", "Sets or toggles the protection of your world");
    }

    /** Without an argument the protection is toggled. */
    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        World world = player.field_70170_p;
        // The toggle default is read before the argument is parsed. For example, a protected world
        // with no argument gives on = false.
        boolean on = !PerWorldData.isProtected(world);
        if (parameters.length > 1) {
            // Only lowercase true or false pass. True or yes print usage and leave the flag
            // untouched, and words after the second are ignored.
            if (!parameters[1].matches("true|false")) {
                CoreAPI.sendMessage(player, "Usage: /sgmc worldprotection [true|false]", true);
                return;
            }
            on = parameters[1].equals("true");
        }
        PerWorldData.setProtected(world, on);
        CoreAPI.sendMessage(player, "World protection is now " + (on ? "on" : "off") + " for dimension "
                + world.field_73011_w.getDimension(), false);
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
