/*
 * Holds a named box in one dimension, together with a template name, a built-block count and a
 * faction id, and converts to and from NBT. intersects tests overlap with another box axis by axis
 * through overlaps, treating both boxes as closed ranges. The faction and the template are kept as
 * an id and a name and are resolved on each call, through NpcAPI and StructureHandler.
 */
package com.torsario.data;

import com.torsario.handlers.StructureHandler;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.controllers.data.Faction;

/**
 * A named box in a dimension: the centre plus or minus the radii on each axis.
 */
public class Location {

    private final String name;
    private final int dimension;
    private final BlockPos pos;
    /**
     * Half-extents: on x the box spans pos x minus radiusX to pos x plus radiusX, with both ends
     * included.
     */
    private final int radiusX, radiusY, radiusZ;
    private final String template;
    private final int blocksConstructed;
    /** -1 when no faction holds the location. */
    private final int faction;
    private BlockPos spawnLocation;

    public Location(String name, int dimension, BlockPos pos, int radiusX, int radiusY, int radiusZ,
            String template, int blocksConstructed, int faction) {
        this.name = name;
        this.dimension = dimension;
        this.pos = pos;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.radiusZ = radiusZ;
        this.template = template;
        this.blocksConstructed = blocksConstructed;
        this.faction = faction;
    }

    public String getName() {
        return name;
    }

    public int getDimension() {
        return dimension;
    }

    public BlockPos getPos() {
        return pos;
    }

    public int getRadiusX() {
        return radiusX;
    }

    public int getRadiusY() {
        return radiusY;
    }

    public int getRadiusZ() {
        return radiusZ;
    }

    /**
     * Looked up by id on every call rather than cached, so the result reflects the faction
     * registry at the time of the call.
     */
    public Faction getFaction() {
        return NpcAPI.Instance().getFactions().get(faction);
    }

    public String getTemplate() {
        return template;
    }

    /**
     * Each call wraps a fresh StructureHandler.getTemplate lookup in a new TemplateHolder.
     */
    public TemplateHolder getTemplateHolder() {
        return new TemplateHolder(StructureHandler.getTemplate(template));
    }

    public int getBlocksConstructed() {
        return blocksConstructed;
    }

    public boolean hasSpawnLocation() {
        return spawnLocation != null;
    }

    public BlockPos getSpawnLocation() {
        return spawnLocation;
    }

    /**
     * The dimension must match and all three axes must overlap. For example, pos x 10 with radiusX
     * 5 spans 5 to 15. A query from x 15 to 20 overlaps on x because the edges touch, while a
     * query from 16 to 20 does not.
     */
    public boolean intersects(int dim, BlockPos min, BlockPos max) {
        return dim == dimension
                && overlaps(pos.func_177958_n(), radiusX, min.func_177958_n(), max.func_177958_n())
                && overlaps(pos.func_177956_o(), radiusY, min.func_177956_o(), max.func_177956_o())
                && overlaps(pos.func_177952_p(), radiusZ, min.func_177952_p(), max.func_177952_p());
    }

    /**
     * Two closed ranges meet when each one starts no later than the other ends.
     */
    private static boolean overlaps(int centre, int radius, int min, int max) {
        return min <= centre + radius && max >= centre - radius;
    }

    /**
     * Reads the same keys that toNBT writes, including blocks for blocksConstructed, so
     * fromNBT(toNBT()) rebuilds every constructor argument.
     */
    public static Location fromNBT(NBTTagCompound tag) {
        return new Location(tag.func_74779_i("name"), tag.func_74762_e("dimension"),
                new BlockPos(tag.func_74762_e("x"), tag.func_74762_e("y"), tag.func_74762_e("z")),
                tag.func_74762_e("radiusX"), tag.func_74762_e("radiusY"), tag.func_74762_e("radiusZ"),
                tag.func_74779_i("template"), tag.func_74762_e("blocks"), tag.func_74762_e("faction"));
    }

    public NBTTagCompound toNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("name", name);
        tag.func_74768_a("dimension", dimension);
        tag.func_74768_a("x", pos.func_177958_n());
        tag.func_74768_a("y", pos.func_177956_o());
        tag.func_74768_a("z", pos.func_177952_p());
        tag.func_74768_a("radiusX", radiusX);
        tag.func_74768_a("radiusY", radiusY);
        tag.func_74768_a("radiusZ", radiusZ);
        tag.func_74778_a("template", template);
        tag.func_74768_a("blocks", blocksConstructed);
        tag.func_74768_a("faction", faction);
        return tag;
    }
}
