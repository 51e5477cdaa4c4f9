package com.torsario.handlers;

import com.torsario.api.CoreAPI;
import com.torsario.data.ModData;
import com.torsario.data.PlayerData;

import net.minecraft.entity.player.EntityPlayer;

public class PlayerHandler {

    /**
     * A player's first login: to the initial spawn, welcomed, and marked as spawned.
     */
    public static void performInitialSpawnFor(EntityPlayer player) {
        CoreAPI.teleporter(player, ModData.get().getInitialDimension(), ModData.get().getInitialSpawn());
        CoreAPI.sendMessage(player, "Welcome to TorsaRio!", false);
        PlayerData.setPlayerSpawned(player.func_110124_au());
    }
}
