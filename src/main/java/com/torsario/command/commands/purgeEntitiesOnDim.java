/*
 * Resolves a dimension with getEntitiesOnDim.worldFor. It then calls func_70106_y on every entry
 * of that world's field_72996_f list that is not an EntityPlayer, and reports how many entries it
 * called it on.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class purgeEntitiesOnDim extends Command {

    public purgeEntitiesOnDim() {
        super("purgeentitiesondim", "Kills every loaded entity of a dimension except players");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        World world = getEntitiesOnDim.worldFor(player, parameters, "purgeentitiesondim");
        // A null world means worldFor has already sent a usage message or a missing-world message.
        if (world == null)
            return;
        int count = 0;
        for (Entity entity : world.field_72996_f) {
            // Players are skipped and not counted. For example, ten entries of which two are
            // players give Purged 8 entities.
            if (!(entity instanceof EntityPlayer)) {
                entity.func_70106_y();
                count++;
            }
        }
        CoreAPI.sendMessage(player, "Purged " + count + " entities", false);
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
