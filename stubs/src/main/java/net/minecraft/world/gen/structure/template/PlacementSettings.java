// Stand-in for Minecraft: how a template is placed (as captured).
package net.minecraft.world.gen.structure.template;

public class PlacementSettings {
}
