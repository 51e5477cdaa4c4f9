/*
 * Makes the station under the caller orbit another dimension. It parses the target id, finds the
 * station with getStationInfo.stationOf, and checks that DimensionManager has properties for the
 * id. It then calls setOrbitingBody and confirms with the planet's name.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

import zmaster587.advancedRocketry.api.stations.ISpaceObject;
import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class setStationPlanet extends Command {

    public setStationPlanet() {
        super("setstationplanet", "Makes the station you are on orbit the given planet");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // Parsing runs before the station lookup, so a missing or non-numeric argument prints
        // usage even when the caller is not on a station.
        int planet;
        try {
            planet = Integer.parseInt(parameters[1]);
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "Usage: /sgmc setstationplanet PLANETDIM", true);
            return;
        }
        ISpaceObject station = getStationInfo.stationOf(player);
        // stationOf has already told the caller why.
        if (station == null)
            return;
        // Any dimension with properties is accepted. An id without properties stops here, and the
        // station keeps its orbit.
        DimensionProperties props = DimensionManager.getInstance().getDimensionProperties(planet);
        if (props == null) {
            CoreAPI.sendMessage(player, "Dimension " + planet + " is not a planet!", true);
            return;
        }
        station.setOrbitingBody(planet);
        CoreAPI.sendMessage(player, "Station " + station.getId() + " now orbits " + props.getName(), false);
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
