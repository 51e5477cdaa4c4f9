/*
 * Finds the caller's DimensionProperties through DimensionManager.getEffectiveDimId and looks up
 * the registered dimension whose name matches the argument. It then prints Spawn.stellarDistance
 * between the two, followed by SDU. Each failure stops with its own message: no argument, no
 * properties for the caller's spot, or no name match.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.Spawn;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class WarpCalcCommand extends Command {

    public WarpCalcCommand() {
        super("warpcalc", "Shows the stellar distance from your dimension to the named one");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        if (parameters.length < 2) {
            CoreAPI.sendMessage(player, "Usage: /sgmc warpcalc DIMNAME", true);
            return;
        }
        DimensionProperties here = DimensionManager.getEffectiveDimId(player.field_70170_p, player.func_180425_c());
        // A null result for the caller's position is reported as FTL, and nothing is computed.
        if (here == null) {
            CoreAPI.sendMessage(player, "You are in FTL", true);
            return;
        }
        for (int id : DimensionManager.getInstance().getRegisteredDimensions()) {
            DimensionProperties props = DimensionManager.getInstance().getDimensionProperties(id);
            // Dimensions without properties are skipped. The match is exact and case-sensitive,
            // and because equals is called on the argument, a null dimension name simply does not
            // match. The first match in registry order wins.
            if (props != null && parameters[1].equals(props.getName())) {
                CoreAPI.sendMessage(player, Spawn.stellarDistance(here, props) + " SDU", false);
                return;
            }
        }
        CoreAPI.sendMessage(player, "There is no dimension named " + parameters[1], true);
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
