// Stand-in for Forge: the worlds by dimension id.
package net.minecraftforge.common;

import java.util.*;
import net.minecraft.world.World;

public class DimensionManager {
    /**
     * Ordered by id; Forge's Hashtable gives no such order.
     */
    private static final Map<Integer, World> worlds = new TreeMap<>();

    public static World getWorld(int id) { return worlds.get(id); }
    public static World[] getWorlds() { return worlds.values().toArray(new World[0]); }
    public static void setWorld(int id, World world) { if (world == null) worlds.remove(id); else worlds.put(id, world); }
}
