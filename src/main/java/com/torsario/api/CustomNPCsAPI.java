/*
 * Helpers over CustomNPCs. One collects NPC entities within a radius of a position. The other
 * marks location quest objectives complete when a player reaches a named place.
 */
package com.torsario.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.handler.data.IQuest;
import noppes.npcs.api.handler.data.IQuestObjective;
import noppes.npcs.entity.EntityCustomNpc;

public class CustomNPCsAPI {

    public static List<EntityCustomNpc> getNpcsNear(World world, BlockPos pos, double radius) {
        List<EntityCustomNpc> npcs = new ArrayList<>();
        for (Entity entity : world.field_72996_f) {
            // Scans every entity loaded in the world; the radius is inclusive.
            if (entity instanceof EntityCustomNpc && CoreAPI.distance(entity.func_180425_c(), pos) <= radius)
                npcs.add((EntityCustomNpc) entity);
        }
        return npcs;
    }

    /**
     * Completes every unfinished objective of the player's active location quests (type 3) that
     * names {@param locationName}.
     *
     * @return true if any objective was completed
     */
    public static boolean grantCreditIfRequired(EntityPlayer player, String locationName) {
        // Assumes NpcAPI wraps the player as an IPlayer; the cast throws otherwise.
        IPlayer iPlayer = (IPlayer) NpcAPI.Instance().getIEntity(player);
        boolean granted = false;
        for (IQuest quest : iPlayer.getActiveQuests()) {
            if (quest.getType() != 3)
                continue;
            for (IQuestObjective objective : quest.getObjectives(iPlayer)) {
                // The objective text must equal the location name exactly, case included. Already
                // completed objectives are skipped, so a second visit returns false.
                if (!objective.isCompleted() && objective.getText().equals(locationName)) {
                    // Setting progress to its maximum completes the objective in one step.
                    objective.setProgress(objective.getMaxProgress());
                    granted = true;
                }
            }
        }
        return granted;
    }
}
