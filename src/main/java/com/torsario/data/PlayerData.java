/*
 * The class maps each UUID to a map of string keys and values. Static methods fetch the shared
 * instance on each call. set creates a player's map on first use, clear drops all of a player's
 * values, and both flag the data for saving. On save each player becomes a compound tag named by
 * the UUID text, holding one string tag per key, and loading reverses this.
 */
package com.torsario.data;

import com.torsario.api.CoreAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.storage.WorldSavedData;

/**
 * String values per player UUID and key, kept in the world data of dimension 0.
 */
public class PlayerData extends WorldSavedData {

    /**
     * Only the presence of this key matters: hasPlayerSpawned checks for any value, and
     * setPlayerSpawned stores "true".
     */
    private static final String SPAWNED = "hasSpawned";

    private final Map<UUID, Map<String, String>> players = new HashMap<>();

    public PlayerData(String name) {
        super(name);
    }

    private static PlayerData get() {
        return CoreAPI.getWorldData(CoreAPI.getWorldForDimension(0), PlayerData.class, "torsario-player_data");
    }

    public static String getForStatic(UUID uuid, String key) {
        Map<String, String> values = get().players.get(uuid);
        // The result is null both for an unknown player and for an unset key, so callers cannot
        // tell the two cases apart.
        return values == null ? null : values.get(key);
    }

    public static void set(UUID uuid, String key, String value) {
        PlayerData data = get();
        // computeIfAbsent gives a new player an empty map, so the first set for a UUID works, and
        // a repeated key overwrites the old value.
        data.players.computeIfAbsent(uuid, id -> new HashMap<>()).put(key, value);
        data.func_76185_a();
    }

    public static boolean hasPlayerSpawned(UUID uuid) {
        return getForStatic(uuid, SPAWNED) != null;
    }

    public static void setPlayerSpawned(UUID uuid) {
        set(uuid, SPAWNED, "true");
    }

    public static void clear(UUID uuid) {
        PlayerData data = get();
        // Removing an unknown UUID changes nothing but still flags a save.
        data.players.remove(uuid);
        data.func_76185_a();
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        NBTTagCompound players = nbt.func_74775_l("players");
        for (String uuid : players.func_150296_c()) {
            NBTTagCompound tag = players.func_74775_l(uuid);
            Map<String, String> values = new HashMap<>();
            for (String key : tag.func_150296_c())
                values.put(key, tag.func_74779_i(key));
            // Tag names must be UUID text as written by the save code below, because
            // UUID.fromString throws on any other name.
            this.players.put(UUID.fromString(uuid), values);
        }
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
        NBTTagCompound players = new NBTTagCompound();
        for (Map.Entry<UUID, Map<String, String>> player : this.players.entrySet()) {
            NBTTagCompound tag = new NBTTagCompound();
            for (Map.Entry<String, String> value : player.getValue().entrySet())
                tag.func_74778_a(value.getKey(), value.getValue());
            players.func_74782_a(player.getKey().toString(), tag);
        }
        nbt.func_74782_a("players", players);
        return nbt;
    }
}
