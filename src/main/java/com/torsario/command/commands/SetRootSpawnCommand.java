/*
 * Builds a Spawn from the caller's position and dimension plus a name, a protected flag and an
 * optional faction range. It then adds the Spawn to SpawnData or updates the entry with that name.
 * Checks run in stages: syntax first, then whether the faction exists in NpcAPI, and only then is
 * the Spawn created, so a failed check changes nothing.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.SpawnType;
import com.torsario.data.Spawn;
import com.torsario.data.SpawnData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

import noppes.npcs.api.NpcAPI;

public class SetRootSpawnCommand extends Command {

    public SetRootSpawnCommand() {
        super("setrootspawn", "Adds or replaces a fallback spawn at your position");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        boolean hasFaction = parameters.length > 3;
        int faction = 0, repMin = 0, repMax = 0;
        // A missing argument surfaces as an index exception and a bad number as a number format
        // exception, and both land in the catch and print usage. With four or five parameters
        // hasFaction is true but parameters[4] or parameters[5] is absent, so that case also
        // prints usage instead of a half-filled faction.
        try {
            if (!parameters[2].matches("true|false"))
                throw new IllegalArgumentException(parameters[2]);
            if (hasFaction) {
                faction = Integer.parseInt(parameters[3]);
                repMin = Integer.parseInt(parameters[4]);
                repMax = Integer.parseInt(parameters[5]);
            }
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "Usage: /sgmc setrootspawn NAME PROTECTED(true|false) [FACTIONID REPMIN REPMAX]", true);
            return;
        }
        if (hasFaction && NpcAPI.Instance().getFactions().get(faction) == null) {
            CoreAPI.sendMessage(player, "Faction " + faction + " does not exist!", true);
            return;
        }
        // Spawns in the space dimension are on a station.
        int dim = player.field_70170_p.field_73011_w.getDimension();
        Spawn spawn = new Spawn(parameters[1], dim, dim == -2 ? SpawnType.Station : SpawnType.Planet,
                player.func_180425_c(), parameters[2].equals("true"));
        if (hasFaction)
            spawn.setFaction(faction, repMin, repMax);
        // Checked before the write only so that the reply can say replaced or added.
        boolean replaced = SpawnData.hasSpawn(parameters[1]);
        SpawnData.addOrUpdateEntry(spawn);
        CoreAPI.sendMessage(player, "Spawn " + parameters[1] + (replaced ? " replaced" : " added"), false);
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
