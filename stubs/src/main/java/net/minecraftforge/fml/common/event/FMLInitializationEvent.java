// Stand-in for Forge: init.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
