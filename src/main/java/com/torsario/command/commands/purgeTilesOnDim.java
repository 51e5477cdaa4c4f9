/*
 * Resolves a dimension with getEntitiesOnDim.worldFor. For each tile entity in a snapshot of the
 * world's field_147482_g list, it passes the tile's func_174877_v() to the world's func_175713_t,
 * then reports the number processed.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class purgeTilesOnDim extends Command {

    public purgeTilesOnDim() {
        super("purgetilesondim", "Removes every loaded tile entity of a dimension");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        World world = getEntitiesOnDim.worldFor(player, parameters, "purgetilesondim");
        // When this is null, worldFor has already messaged the caller.
        if (world == null)
            return;
        int count = 0;
        // A copy, as removing a tile entity changes the world's list.
        for (TileEntity tile : new ArrayList<>(world.field_147482_g)) {
            world.func_175713_t(tile.func_174877_v());
            // Every entry of the snapshot is counted, so five tiles report Purged 5 tile entities.
            // Unlike purgeEntitiesOnDim, no kind of entry is exempt.
            count++;
        }
        CoreAPI.sendMessage(player, "Purged " + count + " tile entities", false);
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
