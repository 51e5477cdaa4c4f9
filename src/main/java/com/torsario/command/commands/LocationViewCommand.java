/*
 * Handles the locations command. It lists every registered location in the current dimension whose
 * area holds the player's position, or the single nearest location when none does, and sends a
 * block of chat lines for each. The block gives name, distance, dimension, faction, position, the
 * three radii, template and build progress, plus the spawn location when one exists. Command block
 * and console calls throw UnsupportedOperationException.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.Location;
import com.torsario.data.LocationData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class LocationViewCommand extends Command {
    
    public LocationViewCommand() {
        super("locations", "Shows information about locations the player is in.");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // The returned list is added to below, so it has to accept new entries.
        ArrayList<Location> locations = LocationData.getLocationsForPosition(player.field_70170_p.field_73011_w.getDimension(), player.func_180425_c());
        
        // With no containing location, the nearest one is added to the list so the loop below
        // prints it. If there is none at all, the list stays empty and the loop prints nothing
        // after the notice.
        if(locations.isEmpty()) {
            Location loc = LocationData.getNearestLocation(player.field_70170_p.field_73011_w.getDimension(), player.func_180425_c());
            if(loc != null) {
            CoreAPI.sendMessage(player, "You are not inside any location(s), showing only data of the nearest one...", true);
            locations.add(loc);
            } else {
            CoreAPI.sendMessage(player, "There are no registered locations on this world.", true);
            }
        }
        
        for(Location loc : locations) {
            CoreAPI.sendMessage(player, "Name: " + loc.getName(), false);
            // Distance is measured from the location's stored position to the player's position
            // using CoreAPI.distance.
            CoreAPI.sendMessage(player, "Distance: " + CoreAPI.distance(loc.getPos(), player.func_180425_c()), false);
            CoreAPI.sendMessage(player, "Dimension: " + loc.getDimension(), false);
            CoreAPI.sendMessage(player, "Faction: " + (loc.getFaction()!= null ? loc.getFaction().getName() : "None"), false);
            CoreAPI.sendMessage(player, "Pos: " + loc.getPos().func_177958_n() + "," + loc.getPos().func_177956_o() + "," + loc.getPos().func_177952_p(), false);
            CoreAPI.sendMessage(player, "RadiusX: " + loc.getRadiusX(), false);
            CoreAPI.sendMessage(player, "RadiusY: " + loc.getRadiusY(), false);
            CoreAPI.sendMessage(player, "RadiusZ: " + loc.getRadiusZ(), false);
            CoreAPI.sendMessage(player, "hasSpawnLoc: " + loc.hasSpawnLocation(), false);
            CoreAPI.sendMessage(player, "Template: " + loc.getTemplate(), false);
            // Shows build progress. For example, 120/480 means 120 of the template's 480 blocks
            // are constructed.
            CoreAPI.sendMessage(player, "Constructed: " + loc.getBlocksConstructed() + "/" + loc.getTemplateHolder().getBlockCount(), false);
            // The spawn position is read only when hasSpawnLocation is true.
            if(loc.hasSpawnLocation())
                CoreAPI.sendMessage(player, "spawnLocation: " + loc.getSpawnLocation().func_177958_n() + "," 
                                                              + loc.getSpawnLocation().func_177956_o()+ "," 
                                                              + loc.getSpawnLocation().func_177952_p(), false);
            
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
        ArrayList<String> roles = new ArrayList<String>();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }
}
