/*
 * Counts the entries of a dimension's field_72996_f list by runtime class. Its two static helpers
 * are shared across the command package: worldFor turns the dimension argument into a World or
 * prints an error, and sendCounts prints a sorted tally per class. getTilesOnDim,
 * purgeEntitiesOnDim and purgeTilesOnDim all call worldFor first and stop on null.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class getEntitiesOnDim extends Command {

    public getEntitiesOnDim() {
        super("getentitiesondim", "Counts the loaded entities of a dimension by class");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        World world = worldFor(player, parameters, "getentitiesondim");
        if (world == null)
            return;
        sendCounts(player, world.field_72996_f);
    }

    /** The world of the dimension in parameters[1], or null after an error message. */
    static World worldFor(EntityPlayer player, String[] parameters, String name) {
        int dim;
        // A missing argument throws an index exception and a non-number throws a format exception.
        // Both print usage with the calling command's own name, which is the only use of name.
        try {
            dim = Integer.parseInt(parameters[1]);
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "Usage: /sgmc " + name + " DIM", true);
            return null;
        }
        World world = CoreAPI.getWorldForDimension(dim);
        if (world == null)
            CoreAPI.sendMessage(player, "There is no world for dimension " + dim, true);
        return world;
    }

    /** One "Class: count" line per class, then the total. */
    static void sendCounts(EntityPlayer player, List<?> list) {
        // The TreeMap sorts the lines by class name. For example, two objects of class B and three
        // of class A print A: 3, then B: 2, then Total: 5. An empty list prints only Total: 0.
        Map<String, Integer> counts = new TreeMap<>();
        for (Object o : list)
            counts.merge(o.getClass().getName(), 1, Integer::sum);
        for (Map.Entry<String, Integer> entry : counts.entrySet())
            CoreAPI.sendMessage(player, entry.getKey() + ": " + entry.getValue(), false);
        CoreAPI.sendMessage(player, "Total: " + list.size(), false);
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
