// Stand-in for Minecraft: an explosion: cause, position, affected blocks.
package net.minecraft.world;

import java.util.*;
import net.minecraft.entity.*;
import net.minecraft.util.math.*;

public class Explosion {
    private final Entity exploder;
    private final Vec3d position;
    private final List<BlockPos> affectedBlocks = new ArrayList<>();

    public Explosion(World world, Entity exploder, double x, double y, double z) {
        this.exploder = exploder;
        position = new Vec3d(x, y, z);
    }

    /**
     * Only a living exploder is returned; Minecraft also traces primed TNT back to whoever placed
     * it.
     */
    public EntityLivingBase func_94613_c() { return exploder instanceof EntityLivingBase ? (EntityLivingBase) exploder : null; }
    public Vec3d getPosition() { return position; }
    public List<BlockPos> func_180343_e() { return affectedBlocks; }
}
