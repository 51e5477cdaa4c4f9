/*
 * Counts the loaded tile entities of the requested dimension by class. It reuses the argument
 * parsing and the sorted tally of getEntitiesOnDim, with field_147482_g as the list.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class getTilesOnDim extends Command {

    public getTilesOnDim() {
        super("gettilesondim", "Counts the loaded tile entities of a dimension by class");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // Passing its own name makes the shared usage message read /sgmc gettilesondim DIM. A bad
        // or missing argument or an unknown dimension ends here, and the helper has already sent
        // the message.
        World world = getEntitiesOnDim.worldFor(player, parameters, "gettilesondim");
        if (world == null)
            return;
        getEntitiesOnDim.sendCounts(player, world.field_147482_g);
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
