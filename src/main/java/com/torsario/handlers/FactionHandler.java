package com.torsario.handlers;

import com.torsario.data.PerWorldData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.world.World;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.controllers.data.Faction;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class FactionHandler {

    private static final Random random = new Random();

    /**
     * Picks at random a loaded planet (not a station, not space) that has no native faction yet
     * and is not in {@param tried}, and gives it a new faction "<planet> Natives".
     *
     * @return the dimension id of that planet, or -1 when there is none
     */
    public static int getRandomNativeFaction(List<Integer> tried, World world) {
        List<World> planets = new ArrayList<>();
        for (World w : net.minecraftforge.common.DimensionManager.getWorlds()) {
            int dim = w.field_73011_w.getDimension();
            DimensionProperties props = DimensionManager.getInstance().getDimensionProperties(dim);
            if (dim != -2 && props != null && !props.isStation() && PerWorldData.getFaction(w) == null && !tried.contains(dim))
                planets.add(w);
        }
        if (planets.isEmpty())
            return -1;
        World planet = planets.get(random.nextInt(planets.size()));
        int dim = planet.field_73011_w.getDimension();
        Faction faction = NpcAPI.Instance().getFactions().create(
                DimensionManager.getInstance().getDimensionProperties(dim).getName() + " Natives", random.nextInt(0x1000000));
        PerWorldData.setFaction(planet, faction);
        return dim;
    }
}
