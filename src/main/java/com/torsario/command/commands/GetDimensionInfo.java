/*
 * Handles the getsysteminfo command. It finds the dimension properties for the player's position
 * through DimensionManager and sends one chat line per value, first for the star and then for the
 * dimension itself. Two getChildNames overloads build comma-separated name lists: one from a
 * star's planets and one from a body's child planet ids. Both label each entry with the category
 * from getTypeFromProps. Command block and console calls throw UnsupportedOperationException.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;

import zmaster587.advancedRocketry.api.dimension.IDimensionProperties;
import zmaster587.advancedRocketry.api.dimension.solar.StellarBody;
import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class GetDimensionInfo extends Command {
    
    public GetDimensionInfo() {
        super("getsysteminfo", "Lists system information");
    }
    
    /**
     * Resolves each child planet id to its properties, and an id with no properties is skipped
     * rather than listed. It returns an empty string when nothing is left, which the caller turns
     * into None.
     */
    public String getChildNames(DimensionProperties body) {
        List<String> names = new ArrayList<>();
        
        for(int id : body.getChildPlanets()) {
            DimensionProperties props = DimensionManager.getInstance().getDimensionProperties(id);
            if(props != null)
            names.add(props.getName() + "(" + getTypeFromProps(props) + ")");
        }
        return String.join(",",names);
    }
    
    /**
     * The checks run in order, so a gas giant is reported as Gas Giant whatever its atmosphere.
     * Otherwise a breathable atmosphere gives Habitable, any other atmosphere gives Uninhabitable,
     * and no atmosphere gives Atmosphereless.
     */
    public String getTypeFromProps(IDimensionProperties props) {
        if(props.isGasGiant())
            return "Gas Giant";
        if(props.hasAtmosphere() && props.getAtmosphere().isBreathable()) {
            return "Habitable";
        } else if(props.hasAtmosphere()) {
            return "Uninhabitable";
        } else if(!props.hasAtmosphere()) {
            return "Atmosphereless";
        } else {
            return "Unknown";
        }
    }
    
    /**
     * Here the star already holds the planet properties, so no id lookup or null skip is needed.
     * Example: a breathable planet A and a gas giant B give A(Habitable),B(Gas Giant).
     */
    public String getChildNames(StellarBody body) {
        List<String> names = new ArrayList<>();
        
        for(IDimensionProperties props : body.getPlanets()) {
            names.add(props.getName() + "(" + getTypeFromProps(props) + ")");
        }
        return String.join(",",names);
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // A null result is taken to mean the player is in FTL, and nothing else is shown.
        DimensionProperties props = DimensionManager.getEffectiveDimId(player.field_70170_p, player.func_180425_c());
        if(props == null) {
            CoreAPI.sendMessage(player, "You are in FTL... no information is available.", true);
            return;
        }     
        CoreAPI.sendMessage(player, "Star: " + props.getStar().getName(), false);
        CoreAPI.sendMessage(player, "isBlackHole: " + props.getStar().isBlackHole(), false);
        CoreAPI.sendMessage(player, "ColorRBG: " + props.getStar().getColorRGB8(), false);
        CoreAPI.sendMessage(player, "Size: " + props.getStar().getSize(), false);
        CoreAPI.sendMessage(player, "Temp: " + props.getStar().getTemperature(), false);
        CoreAPI.sendMessage(player, "Pos: " + props.getStar().getPosX() + "," + props.getStar().getPosZ(), false);
        CoreAPI.sendMessage(player, "SubStars: " + props.getStar().getSubStars().size(), false);
        CoreAPI.sendMessage(player, "Planets: " + props.getStar().getPlanets().size(), false);
        // The list is built twice. An empty string means the star has no planets, and None is
        // printed instead.
        CoreAPI.sendMessage(player, "PlanetNames: " + (getChildNames(props.getStar()).length() >= 1 ? getChildNames(props.getStar()) : "None"), false);
        CoreAPI.sendMessage(player, "Dim: " + props.getName(), false);
        CoreAPI.sendMessage(player, "averageTemperature: " + props.averageTemperature, false);
        CoreAPI.sendMessage(player, "hasRings: " + props.hasRings, false);
        CoreAPI.sendMessage(player, "gravitationalMultiplier: " + props.gravitationalMultiplier, false);
        CoreAPI.sendMessage(player, "baseOrbitTheta: " + props.baseOrbitTheta, false);
        CoreAPI.sendMessage(player, "orbitTheta: " + props.orbitTheta, false);
        CoreAPI.sendMessage(player, "orbitalDist: " + props.orbitalDist, false);
        CoreAPI.sendMessage(player, "orbitalPhi: " + props.orbitalPhi, false);
        CoreAPI.sendMessage(player, "prevOrbitalTheta: " + props.prevOrbitalTheta, false);
        CoreAPI.sendMessage(player, "rotationalPeriod: " + props.rotationalPeriod, false);
        CoreAPI.sendMessage(player, "AtmosphereDensity: " + props.getAtmosphereDensity(), false);
        CoreAPI.sendMessage(player, "isBreathable: " + props.getAtmosphere().isBreathable(), false);
        CoreAPI.sendMessage(player, "atmoName: " + props.getAtmosphere().getUnlocalizedName(), false);
        CoreAPI.sendMessage(player, "hasAtmosphere: " + props.hasAtmosphere(), false);
        CoreAPI.sendMessage(player, "Moons: " + props.getChildPlanets().size(), false);
        // Same pattern as PlanetNames, applied to the dimension's own child planets, which are
        // shown as moons.
        CoreAPI.sendMessage(player, "MoonNames: " + (getChildNames(props).length() >= 1 ? getChildNames(props) : "None"), false);
        CoreAPI.sendMessage(player, "isMoon: " + props.isMoon(), false);
        // The parent name is read only when the dimension is a moon.
        if(props.isMoon()) {
            CoreAPI.sendMessage(player, "parentCelestialName: " + props.getParentProperties().getName(), false);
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
