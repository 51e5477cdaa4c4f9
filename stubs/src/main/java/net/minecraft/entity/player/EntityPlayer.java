// Stand-in for Minecraft: a player: name, offline UUID, creative, beds, permission level, chat.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.*;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
    public final PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    public int permissionLevel;
    private final String name;
    private final Map<Integer, BlockPos> beds = new HashMap<>();

    public EntityPlayer(World world, String name) {
        super(world);
        this.name = name;
        // The UUID is always the offline-mode one made from the name, whatever the server's mode.
        field_96093_i = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override public String func_70005_c_() { return name; }
    @Override public void func_145747_a(ITextComponent c) { System.out.println("[to " + name + "] " + TextFormatting.func_110646_a(c.func_150260_c())); }
    @Override public boolean func_70003_b(int permLevel, String commandName) { return permissionLevel >= permLevel; }
    public BlockPos getBedLocation(int dimension) { return beds.get(dimension); }
    /**
     * The forced flag is ignored; Minecraft keeps it for each dimension.
     */
    public void setSpawnChunk(BlockPos pos, boolean forced, int dimension) {
        if (pos == null) beds.remove(dimension); else beds.put(dimension, pos);
    }
}
