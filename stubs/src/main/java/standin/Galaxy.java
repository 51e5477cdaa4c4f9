// Stand-in for the host server: loads galaxy.txt and makes the worlds it has at start.
package standin;

import java.io.*;
import java.util.*;
import mod.gcewing.sg.tileentity.SGBaseTE;
import mod.gcewing.sg.util.StargateMCMap;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import zmaster587.advancedRocketry.api.dimension.IDimensionProperties.Atmosphere;
import zmaster587.advancedRocketry.api.dimension.solar.StellarBody;
import zmaster587.advancedRocketry.api.stations.ISpaceObject;
import zmaster587.advancedRocketry.dimension.*;
import zmaster587.advancedRocketry.stations.SpaceObjectManager;
import static net.minecraftforge.common.DimensionManager.*;

public class Galaxy {
    /** Replaces all worlds and planets; the worlds at start (always 0, -2, -102, and those saved by an earlier run) are made new. */
    public static void load(Reader in) throws IOException {
        for (World w : getWorlds()) setWorld(w.field_73011_w.getDimension(), null);
        DimensionManager.getInstance().getAll().clear();
        Map<String, StellarBody> stars = new HashMap<>();
        Set<Integer> worlds = new HashSet<>(Arrays.asList(0, -2, -102));
        List<String[]> later = new ArrayList<>();
        BufferedReader reader = new BufferedReader(in);
        for (String line; (line = reader.readLine()) != null; ) {
            String[] t = line.trim().split("\\s+");
            if (t[0].equals("star"))
                stars.put(t[1], new StellarBody(n(t[1]), t[2], n(t[3]), n(t[4]), n(t[5]), Float.parseFloat(t[6]), Integer.parseInt(t[7], 16), t[8].equals("true")));
            if (t[0].equals("station") || t[0].equals("gate"))
                later.add(t);
            if (!t[0].equals("planet"))
                continue;
            DimensionProperties p = new DimensionProperties(n(t[1]), t[2]);
            p.star = stars.get(t[3]);
            p.parentPlanet = n(t[4]);
            p.orbitalDist = n(t[5]);
            p.atmosphere = Atmosphere.valueOf(t[6].toUpperCase());
            p.gasGiant = t[7].equals("true");
            DimensionManager.getInstance().registerDim(p, false);
            if (t[8].equals("true") || new File(World.saveDir, "DIM" + p.getId()).exists()) worlds.add(p.getId());
        }
        for (int id : worlds) setWorld(id, new World(id));
        for (String[] t : later) {
            if (t[0].equals("station")) {
                SpaceObjectManager.getSpaceManager().registerSpaceObject(new ISpaceObject(n(t[1]), n(t[2]), n(t[3]), n(t[4])));
                continue;
            }
            SGBaseTE gate = new SGBaseTE();
            gate.func_174878_a(new BlockPos(n(t[2]), n(t[3]), n(t[4])));
            for (DimensionProperties p : DimensionManager.getInstance().getAll())
                if (p.getName().equals(t[1]) && getWorld(p.getId()) != null) getWorld(p.getId()).func_175690_a(gate.func_174877_v(), gate);
            StargateMCMap.addGate(t[1], gate);
        }
    }

    private static int n(String s) { return Integer.parseInt(s); }
}
