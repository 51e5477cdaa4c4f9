// Stand-in for Advanced Rocketry: the planets by dimension id, and where a position is.
package zmaster587.advancedRocketry.dimension;

import java.util.*;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import zmaster587.advancedRocketry.api.stations.ISpaceObject;
import zmaster587.advancedRocketry.stations.SpaceObjectManager;
import static net.minecraftforge.common.DimensionManager.*;

public class DimensionManager {
    public static final int spaceId = -2;
    private static final DimensionManager INSTANCE = new DimensionManager();
    private final Map<Integer, DimensionProperties> dims = new LinkedHashMap<>();

    public static DimensionManager getInstance() { return INSTANCE; }
    public DimensionProperties getDimensionProperties(int id) { return dims.get(id); }
    public Set<Integer> getRegisteredDimensions() { return dims.keySet(); }
    public Collection<DimensionProperties> getAll() { return dims.values(); }

    public void registerDim(DimensionProperties props, boolean registerWithForge) {
        dims.put(props.getId(), props);
        if (registerWithForge && getWorld(props.getId()) == null) {
            setWorld(props.getId(), new World(props.getId()));
            MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(getWorld(props.getId())));
        }
    }

    public static DimensionProperties getEffectiveDimId(World world, BlockPos pos) { return getEffectiveDimId(world.field_73011_w.getDimension(), pos); }

    /** In space the properties of the station at pos, or null (FTL). */
    public static DimensionProperties getEffectiveDimId(int dim, BlockPos pos) {
        ISpaceObject station = SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(pos);
        return dim != spaceId ? INSTANCE.dims.get(dim) : station == null ? null : station.getProperties();
    }
}
