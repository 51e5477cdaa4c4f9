/*
 * Handles the unstuck command. It teleports the player to a spawn point in their current world at
 * most once per cooldown, keeping the time of the last use in PlayerData under the key
 * lastUnstuck. The spawn point is the world's own spawn, except in dimension -102, where ModData's
 * initial spawn is used instead. Unlike the other commands here, isOPOnly returns false. Command
 * block and console calls throw UnsupportedOperationException.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.data.ModData;
import com.torsario.data.PlayerData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;

public class Unstuck extends Command {
    
    public Unstuck() {
        super("unstuck", "Allows a player to return to the spawn of the world they are on, once per 15 mins");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // The last use is stored as a millisecond timestamp string and parsed back here; null when never used.
        String lastUse = PlayerData.getForStatic(player.func_110124_au(), "lastUnstuck");
        // A stored value that is not a whole number makes Long.valueOf throw a
        // NumberFormatException.
        Long lastUnstuck = lastUse == null ? null : Long.valueOf(lastUse);
        // 1800000 ms is 30 minutes. The gap must be greater than that, so a gap of exactly 1800000
        // ms is still refused and reports 0 seconds left.
        if(lastUnstuck == null || (lastUnstuck != null && System.currentTimeMillis() - lastUnstuck > 1800000)) {
            BlockPos spawnPos = player.field_70170_p.func_175694_M();
            if(player.field_70170_p.field_73011_w.getDimension() == -102) {
                spawnPos = ModData.get().getInitialSpawn();
            }
            CoreAPI.teleporter(player, player.field_70170_p, spawnPos);
            CoreAPI.sendMessage(player, "You have been teleported to the world spawn!", false);
            CoreAPI.sendConsoleEntry("Player: " + player.func_70005_c_() + " got stuck at : " + player.func_180425_c().toString() + " on world : " + player.field_70170_p.field_73011_w.getDimension(), ConsoleMessageType.FINE);
            // The new timestamp is stored only after a teleport, so a refused request does not
            // restart the cooldown.
            PlayerData.set(player.func_110124_au(), "lastUnstuck", String.valueOf(System.currentTimeMillis()));    
        } else {
            CoreAPI.sendMessage(player, "You could not be teleported to the world spawn!", true);
            // Example: a last use 600000 ms ago gives (1800000 - 600000) / 1000 = 1200 seconds.
            // Integer division drops any part of a second.
            if(lastUnstuck != null)
                CoreAPI.sendMessage(player, "You may use this command in " + ((1800000 - (System.currentTimeMillis() - lastUnstuck)) / 1000) + " seconds!", true);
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
        return false;
    }
}
