/*
 * Keeps a name-keyed map of Spawn entries as world saved data, fetched from the dimension 0 world
 * through CoreAPI under the key "torsario-spawn_data". The static helpers each call get() and then
 * query that one map: they filter spawns by what a player may use, pick the nearest by stellar
 * distance, or check orbit and station protection. Every change to the map through addOrUpdateFor
 * or removeFor is followed by func_76185_a. Loading feeds each saved tag back through
 * addOrUpdateFor, and saving writes each entry's toNBT into a "spawns" list.
 */
package com.torsario.data;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.SpawnType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldSavedData;

import zmaster587.advancedRocketry.api.stations.ISpaceObject;
import zmaster587.advancedRocketry.dimension.DimensionProperties;
import zmaster587.advancedRocketry.stations.SpaceObjectManager;

public class SpawnData extends WorldSavedData {

    /**
     * Keyed by Spawn.getName(), so a name holds at most one entry and getNumFor can only return 0
     * or 1.
     */
    protected Map<String, Spawn> spawns = new HashMap<>();

    public SpawnData(String name) {
        super(name);
    }

    /**
     * Each call looks the data up again from the dimension 0 world, so helpers that call it inside
     * loops repeat the lookup.
     */
    public static SpawnData get() {
        World world = CoreAPI.getWorldForDimension(0);
        return CoreAPI.getWorldData(world, SpawnData.class, "torsario-spawn_data");
    }

    public static Spawn getSpawnByName(String name) {
        return get().getSpawn(name);
    }

    public static boolean hasSpawn(String name) {
        return get().getNumFor(name) != 0;
    }

    public static int getNumberOfSpawns(String name) {
        return get().getNumFor(name);
    }

    public static boolean canSpawnInOrbit(DimensionProperties props, EntityPlayer player) {
        for (Spawn s : getSpawns()) {
            if (s.isInOrbitOf(props) && s.canSpawnPlayer(player)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasSpawnInOrbit(DimensionProperties props) {
        for (Spawn s : getSpawns()) {
            if (s.isInOrbitOf(props)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list, which is empty when entity is null.
     */
    public static ArrayList<Spawn> getSpawnsForPlayer(EntityPlayer entity) {
        ArrayList<Spawn> spawns = new ArrayList<Spawn>();
        if (entity != null && entity instanceof EntityPlayer) {
            for (Spawn s: get().spawns.values()) {
                if (s.canSpawnPlayer(entity))
                    spawns.add(s);
            }
        }
        return spawns;
    }

    /**
     * A linear scan where -1 marks that nothing has been chosen yet. The strict comparison keeps
     * the first of equal distances: distances 5, 3, 3 select the second spawn. An empty collection
     * returns null.
     */
    public static Spawn getNearestSpawn(Collection<Spawn> spawns, DimensionProperties props) {
        Spawn sp = null;
        double distance = -1;
        for (Spawn s: spawns) {
            double dist = s.stellarDistanceFrom(props);
            CoreAPI.sendConsoleEntry("Considering spawn: " + s.getName() + " with distance: " + dist, ConsoleMessageType.FINE);
            if (distance == -1 || distance > dist) {
                CoreAPI.sendConsoleEntry("Selecting spawn: " + s.getName() + " with distance: " + dist, ConsoleMessageType.FINE);
                sp = s;
                distance = dist;
            }
        }
        return sp;
    }

    public static Spawn getNearestSpawnForPlayer(EntityPlayer entity, DimensionProperties deathLocation) {
        Collection<Spawn> spawns = getSpawnsForPlayer(entity);
        Spawn s = getNearestSpawn(spawns, deathLocation);
        CoreAPI.sendConsoleEntry("Returning spawn: " + (s == null ? null : s.getName()), ConsoleMessageType.FINE);
        return s;
    }

    /**
     * Returns false when pos lies in no station. Otherwise only Station-type spawns are checked,
     * and the protection flag of the first one whose spawn location lies in a station with the
     * same id is returned. For example, pos in station 4 and a Station spawn located in station 4
     * gives that spawn's isProtected(). When no spawn matches, the result is false.
     */
    public static boolean isProtectedInSpace(BlockPos pos) {
        ISpaceObject spaceObject = SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(pos);
        if (spaceObject == null)
            return false;

        for (Spawn spawn : SpawnData.get().spawns.values()) {
            if (spaceObject != null && !spawn.getType().equals(SpawnType.Station))
                continue;

            ISpaceObject spawnObject = SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(spawn.getSpawnLocation());
            if (spawnObject != null && spawnObject.getId() == spaceObject.getId())
                return spawn.isProtected();
        }
        return false;
    }

    /**
     * HashMap.values() is a live view backed by the map, so callers see later additions and
     * removals.
     */
    public static Collection<Spawn> getSpawns() {
        return get().spawns.values();
    }

    public Spawn getSpawn(String name) {
        if (!spawns.containsKey(name))
            return null;
        if (spawns.get(name) == null)
            return null;
        try {
            return spawns.get(name);
        }
        catch (Exception e) {
            System.out.println("Removing invalid spawn from SpawnData for name : " + name);
            spawns.remove(name);
            func_76185_a();
            return null;
        }
    }

    public int getNumFor(String name) {
        if (spawns.containsKey(name))
            return 1;
        return 0;
    }

    public void removeFor(Spawn entry) {
        if (spawns.containsKey(entry.getName())) {
            spawns.remove(entry.getName());
            func_76185_a();
        }
    }

    public static void addOrUpdateEntry(Spawn entry) {
        SpawnData.get().addOrUpdateFor(entry);
    }

    /**
     * Both branches map the name to entry, so a same-named spawn is overwritten. The data is
     * marked after every call, even when the entry is unchanged.
     */
    public void addOrUpdateFor(Spawn entry) {
        if (spawns.containsKey(entry.getName()))
            spawns.replace(entry.getName(), entry);
        else
            spawns.put(entry.getName(), entry);
        func_76185_a();
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        // 10 is the NBT compound tag type, so every element is read as a compound.
        NBTTagList spawnData = nbt.func_150295_c("spawns", 10);
        if (spawnData != null)
            System.out.println("Found spawns NBT with : "+spawnData.func_74745_c() + " tags.");
        for (int i = 0; i < spawnData.func_74745_c(); i++) {
            NBTTagCompound tag = spawnData.func_150305_b(i);
            // Going through addOrUpdateFor means a duplicate name in the saved list leaves only
            // the last entry.
            Spawn entry = Spawn.fromNBT(tag);
            addOrUpdateFor(entry);
        }
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
        NBTTagList spawnList = new NBTTagList();
        // Entries are written in the HashMap's iteration order, so saved order is not stable.
        for (String name : spawns.keySet()) {
            Spawn entry = spawns.get(name);
            spawnList.func_74742_a(entry.toNBT());
        }
        System.out.println("Saving "+spawnList.func_74745_c()+" to SpawnData.");
        nbt.func_74782_a("spawns", spawnList);
        return nbt;
    }
}
