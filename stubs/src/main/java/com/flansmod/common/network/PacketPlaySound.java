// Stand-in for Flan's Mod: prints the sound for each player in range in that dimension.
package com.flansmod.common.network;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.DimensionManager;

public class PacketPlaySound {
    public static void sendSoundPacket(double x, double y, double z, double range, int dim, String sound, boolean silenced) {
        if (DimensionManager.getWorld(dim) != null)
            for (EntityPlayer p : DimensionManager.getWorld(dim).field_73010_i)
                if (Math.pow(p.field_70165_t - x, 2) + Math.pow(p.field_70163_u - y, 2) + Math.pow(p.field_70161_v - z, 2) <= range * range)
                    System.out.println("[sound to " + p.func_70005_c_() + "] " + sound + (silenced ? " (silenced)" : ""));
    }
}
