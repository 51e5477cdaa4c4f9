// Stand-in for Advanced Rocketry: the space stations by id.
package zmaster587.advancedRocketry.stations;

import java.util.*;
import net.minecraft.util.math.BlockPos;
import zmaster587.advancedRocketry.api.stations.ISpaceObject;

public class SpaceObjectManager {
    private static final SpaceObjectManager INSTANCE = new SpaceObjectManager();
    private final Map<Integer, ISpaceObject> stations = new LinkedHashMap<>();

    public static SpaceObjectManager getSpaceManager() { return INSTANCE; }
    public void registerSpaceObject(ISpaceObject station) { stations.put(station.getId(), station); }

    /** The station whose 1024-block square, centred on it, holds pos; else null. */
    public ISpaceObject getSpaceStationFromBlockCoords(BlockPos pos) {
        for (ISpaceObject s : stations.values())
            if (Math.abs(pos.func_177958_n() - s.posX) < 512 && Math.abs(pos.func_177952_p() - s.posZ) < 512) return s;
        return null;
    }
}
