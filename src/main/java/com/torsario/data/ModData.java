/*
 * The class stores one dimension and an optional position. setInitialSpawn sets both together and
 * flags the data for saving. getInitialSpawn falls back to dimension 0's world spawn whenever no
 * position is stored, whatever initialDimension holds.
 */
package com.torsario.data;

import com.torsario.api.CoreAPI;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.storage.WorldSavedData;

/**
 * Where new players first appear, kept in the world data of dimension 0. Until set, that is
 * dimension 0 at its world spawn point.
 */
public class ModData extends WorldSavedData {

    private int initialDimension = 0;
    /** Null until set, meaning the spawn point of dimension 0. */
    private BlockPos initialSpawn;

    public ModData(String name) {
        super(name);
    }

    public static ModData get() {
        return CoreAPI.getWorldData(CoreAPI.getWorldForDimension(0), ModData.class, "torsario-mod_data");
    }

    public BlockPos getInitialSpawn() {
        return initialSpawn != null ? initialSpawn : CoreAPI.getWorldForDimension(0).func_175694_M();
    }

    public int getInitialDimension() {
        return initialDimension;
    }

    public void setInitialSpawn(int dimension, BlockPos pos) {
        this.initialDimension = dimension;
        this.initialSpawn = pos;
        func_76185_a();
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        // A save without this key reads back as dimension 0.
        initialDimension = nbt.func_74762_e("dimension");
        // Only the presence of x decides whether a spawn was saved, since the writer always stores
        // x, y and z together.
        if (nbt.func_74764_b("x"))
            initialSpawn = new BlockPos(nbt.func_74762_e("x"), nbt.func_74762_e("y"), nbt.func_74762_e("z"));
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
        nbt.func_74768_a("dimension", initialDimension);
        // Nothing is written for a null spawn, so it loads back as null and keeps the fallback.
        if (initialSpawn != null) {
            nbt.func_74768_a("x", initialSpawn.func_177958_n());
            nbt.func_74768_a("y", initialSpawn.func_177956_o());
            nbt.func_74768_a("z", initialSpawn.func_177952_p());
        }
        return nbt;
    }
}
