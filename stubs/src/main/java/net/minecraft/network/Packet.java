// Stand-in for Minecraft: a network packet (nothing is sent).
package net.minecraft.network;

public interface Packet<T> {
}
