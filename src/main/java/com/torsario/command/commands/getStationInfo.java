/*
 * Prints the id, the orbited planet and the protection state of the space station under the
 * caller. stationOf is the shared lookup, also used by setStationPlanet. It finds a station only
 * in dimension -2, the dimension SetRootSpawnCommand treats as holding stations, and it prints the
 * error itself, so callers just return on null.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.SpawnData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

import zmaster587.advancedRocketry.api.stations.ISpaceObject;
import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;
import zmaster587.advancedRocketry.stations.SpaceObjectManager;

public class getStationInfo extends Command {

    public getStationInfo() {
        super("getstationinfo", "Shows the id, orbit and protection of the station you are on");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        ISpaceObject station = stationOf(player);
        if (station == null)
            return;
        // The planet id may have no DimensionProperties. The name then shows as ? while the raw id
        // is still printed.
        DimensionProperties planet = DimensionManager.getInstance().getDimensionProperties(station.getOrbitingPlanetId());
        CoreAPI.sendMessage(player, "Station: " + station.getId(), false);
        CoreAPI.sendMessage(player, "Orbiting: " + station.getOrbitingPlanetId() + " (" + (planet == null ? "?" : planet.getName()) + ")", false);
        // Protection is asked of SpawnData by block position alone, not by station id.
        CoreAPI.sendMessage(player, "Protected: " + SpawnData.isProtectedInSpace(player.func_180425_c()), false);
    }

    /** The station the player is on, or null after an error message. */
    static ISpaceObject stationOf(EntityPlayer player) {
        // Outside dimension -2 the station manager is never queried. That case and finding no
        // station at the coordinates give the same message.
        ISpaceObject station = player.field_70170_p.field_73011_w.getDimension() != -2 ? null
                : SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(player.func_180425_c());
        if (station == null)
            CoreAPI.sendMessage(player, "You are not on a space station!", true);
        return station;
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
