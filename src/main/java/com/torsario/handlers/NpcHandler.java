package com.torsario.handlers;

import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.NpcRace;
import com.torsario.constants.NpcType;

import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.roles.JobGuard;
import noppes.npcs.roles.RoleFollower;

public class NpcHandler {

    public static Map<String, NBTTagCompound> getAllCloneData() {
        return NpcAPI.Instance().getClones().getAll();
    }

    /**
     * Spawns the clone named {@param typeOrClone} if there is one, else a new NPC of that
     * {@link NpcType}, named after race and type and titled with the stage.
     */
    public static void spawnNpcAt(World world, BlockPos pos, String typeOrClone, NpcRace race, DevelopmentStage stage) {
        EntityCustomNpc npc = (EntityCustomNpc) NpcAPI.Instance().createNPC(world).getMCEntity();
        NBTTagCompound clone = getAllCloneData().get(typeOrClone);
        if (clone != null) {
            npc.readSpawnData(clone);
        } else {
            NpcType type = NpcType.valueOf(typeOrClone);
            npc.display.setName(race.name() + " " + type.name());
            npc.display.setTitle(stage.name());
            if (type == NpcType.Guard)
                npc.jobInterface = new JobGuard();
            if (type == NpcType.Follower)
                npc.roleInterface = new RoleFollower();
        }
        npc.func_70634_a(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        world.func_72838_d(npc);
    }

    /**
     * Undoes the underscores that stand for spaces in stored names.
     */
    public static String getEnglishForDistinguishedName(String name) {
        return name.replace("_", " ");
    }
}
