/*
 * Unlike the shared stores, each world keeps its own instance, looked up from that world under one
 * key. Static accessors fetch it on every call, and each setter changes one field and flags the
 * data for saving. The faction is held only as an id and is resolved through the NPC API's faction
 * list on each read.
 */
package com.torsario.data;

import com.torsario.api.CoreAPI;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldSavedData;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.controllers.data.Faction;

/**
 * Each world's own data: whether the whole world is protected, and its native faction.
 */
public class PerWorldData extends WorldSavedData {

    private boolean isProtected;
    /** -1 while the world has no native faction. */
    private int faction = -1;

    public PerWorldData(String name) {
        super(name);
    }

    private static PerWorldData get(World world) {
        return CoreAPI.getWorldData(world, PerWorldData.class, "torsario-per_world_data");
    }

    public static boolean isProtected(World world) {
        return get(world).isProtected;
    }

    /**
     * A dimension with no world counts as unprotected instead of failing.
     */
    public static boolean isProtected(int dimension) {
        World world = CoreAPI.getWorldForDimension(dimension);
        return world != null && isProtected(world);
    }

    public static void setProtected(World world, boolean isProtected) {
        PerWorldData data = get(world);
        data.isProtected = isProtected;
        data.func_76185_a();
    }

    /**
     * @return the world's native faction, or null when it has none
     */
    public static Faction getFaction(World world) {
        return NpcAPI.Instance().getFactions().get(get(world).faction);
    }

    public static void setFaction(World world, Faction faction) {
        PerWorldData data = get(world);
        // The faction must be non-null because its id is read here, and only that id is kept.
        data.faction = faction.getId();
        data.func_76185_a();
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        isProtected = nbt.func_74767_n("protected");
        faction = nbt.func_74762_e("faction");
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
        // Both fields are written on every save.
        nbt.func_74757_a("protected", isProtected);
        nbt.func_74768_a("faction", faction);
        return nbt;
    }
}
