// Stand-in for Minecraft: a player's connection; records the packets sent to it.
package net.minecraft.network;

import java.util.*;

public class NetHandlerPlayServer {
    public final List<Packet<?>> sent = new ArrayList<>();

    public void func_147359_a(Packet<?> packet) { sent.add(packet); }
}
