/*
 * Static helpers fetch the shared stored instance through get() on each call, then scan or append
 * to its list. Only addLocation changes the list, and it flags the data for saving. Every lookup
 * is a linear scan over all locations, and the dimension and box tests are left to
 * Location.intersects. On load the list is filled from the "locations" tag, and on save it is
 * written back in insertion order.
 */
package com.torsario.data;

import com.torsario.api.CoreAPI;

import java.util.ArrayList;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldSavedData;

/**
 * Every location of every dimension, kept in the world data of dimension 0.
 */
public class LocationData extends WorldSavedData {

    /**
     * Insertion order is kept and duplicates are not checked, so adding the same location twice
     * stores it twice.
     */
    private final ArrayList<Location> locations = new ArrayList<>();

    public LocationData(String name) {
        super(name);
    }

    private static LocationData get() {
        // Every call goes to dimension 0's storage under this key, so all dimensions read and
        // write one list.
        return CoreAPI.getWorldData(CoreAPI.getWorldForDimension(0), LocationData.class, "torsario-location_data");
    }

    public static void addLocation(Location location) {
        LocationData data = get();
        data.locations.add(location);
        // Without this flag the new entry would stay in memory only and would not be written with
        // the world save.
        data.func_76185_a();
    }

    public static ArrayList<Location> getLocationsForPosition(int dim, BlockPos pos) {
        ArrayList<Location> found = new ArrayList<>();
        for (Location location : get().locations) {
            // Passing pos as both corners tests a box of a single block.
            if (location.intersects(dim, pos, pos))
                found.add(location);
        }
        return found;
    }

    public static boolean isAreaFree(int dim, BlockPos min, BlockPos max) {
        for (Location location : get().locations) {
            // One overlapping location is enough, so the scan stops at the first hit.
            if (location.intersects(dim, min, max))
                return false;
        }
        return true;
    }

    /**
     * @return the location of dim with the nearest centre, or null when dim has none
     */
    public static Location getNearestLocation(int dim, BlockPos pos) {
        Location nearest = null;
        double distance = 0;
        for (Location location : get().locations) {
            // The distance is worked out for every location, but only those in dim can win. A tie
            // keeps the earlier location because the test is strictly less than.
            double dist = CoreAPI.distance(location.getPos(), pos);
            if (location.getDimension() == dim && (nearest == null || dist < distance)) {
                nearest = location;
                distance = dist;
            }
        }
        return nearest;
    }

    /**
     * A position is protected when its whole world is, or when it lies in space on a station
     * whose spawn is protected.
     */
    public static boolean isPositionProtected(World world, BlockPos pos) {
        return PerWorldData.isProtected(world)
                || (world.field_73011_w.getDimension() == -2 && SpawnData.isProtectedInSpace(pos));
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        // 10 is the NBT compound tag type, which matches the tags that Location.toNBT produces.
        NBTTagList list = nbt.func_150295_c("locations", 10);
        for (int i = 0; i < list.func_74745_c(); i++)
            locations.add(Location.fromNBT(list.func_150305_b(i)));
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
        NBTTagList list = new NBTTagList();
        for (Location location : locations)
            list.func_74742_a(location.toNBT());
        nbt.func_74782_a("locations", list);
        return nbt;
    }
}
