/*
 * Value object for a spawn point whose name, dimension id (identifier), type, position and
 * protection flag are fixed at construction. It also holds an optional faction with an inclusive
 * reputation range. canSpawnPlayer lets anyone through when there is no faction, and otherwise
 * checks the player's points from the NPC API. The distance helpers resolve the spawn or the
 * player to an effective dimension through Advanced Rocketry before comparing. toNBT and fromNBT
 * round-trip every field, including a faction of -1.
 */
package com.torsario.data;

import com.torsario.api.CoreAPI;
import com.torsario.constants.SpawnType;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.controllers.data.Faction;

import zmaster587.advancedRocketry.api.stations.ISpaceObject;
import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;
import zmaster587.advancedRocketry.stations.SpaceObjectManager;

/**
 * A root spawn in the dimension given by its identifier, optionally held by a faction.
 */
public class Spawn {

    private final String name;
    private final int identifier;
    private final SpawnType type;
    private final BlockPos pos;
    private final boolean isProtected;
    /** -1 when no faction holds this spawn. */
    private int faction = -1;
    /**
     * Inclusive bounds on faction points, read only when a faction is set.
     */
    private int repMin, repMax;

    public Spawn(String name, int identifier, SpawnType type, BlockPos pos, boolean isProtected) {
        this.name = name;
        this.identifier = identifier;
        this.type = type;
        this.pos = pos;
        this.isProtected = isProtected;
    }

    /**
     * Passing -1 as the id leaves the spawn without a faction, and fromNBT relies on this to
     * restore such a spawn.
     */
    public void setFaction(int id, int repMin, int repMax) {
        this.faction = id;
        this.repMin = repMin;
        this.repMax = repMax;
    }

    public String getName() {
        return name;
    }

    public int getIdentifier() {
        return identifier;
    }

    public SpawnType getType() {
        return type;
    }

    public int getX() {
        return pos.func_177958_n();
    }

    public int getY() {
        return pos.func_177956_o();
    }

    public int getZ() {
        return pos.func_177952_p();
    }

    public BlockPos getSpawnLocation() {
        return pos;
    }

    public boolean hasFaction() {
        return faction != -1;
    }

    public Faction getFaction() {
        return NpcAPI.Instance().getFactions().get(faction);
    }

    public int getRepMin() {
        return repMin;
    }

    public int getRepMax() {
        return repMax;
    }

    public boolean isProtected() {
        return isProtected;
    }

    public boolean canSpawnPlayer(EntityPlayer player) {
        if (!hasFaction())
            return true;
        int points = ((IPlayer) NpcAPI.Instance().getIEntity(player)).getFactionPoints(faction);
        // For example, with repMin 0 and repMax 100, a player with 0 or 100 points passes and one
        // with 101 fails.
        return points >= repMin && points <= repMax;
    }

    /**
     * 0 for null (FTL) or the same dimension; else the difference of orbital distances around one
     * star, or the distance between two stars.
     */
    public static double stellarDistance(DimensionProperties a, DimensionProperties b) {
        if (a == null || b == null || a.getId() == b.getId())
            return 0;
        // Around the same star, orbital distances of 1.0 and 0.6 give 0.4.
        if (a.getStar().getId() == b.getStar().getId())
            return Math.abs(a.orbitalDist - b.orbitalDist);
        // Around different stars, only the x and z positions of the stars count, so stars at (0,0)
        // and (3,4) give 5.
        return Math.hypot(a.getStar().getPosX() - b.getStar().getPosX(), a.getStar().getPosZ() - b.getStar().getPosZ());
    }

    /**
     * From the effective dimension here, so a station spawn counts as its station, not space.
     */
    public double stellarDistanceFrom(DimensionProperties props) {
        return stellarDistance(DimensionManager.getEffectiveDimId(identifier, pos), props);
    }

    public double stellarDistanceFrom(EntityPlayer player) {
        // The player is resolved the same way as the spawn, from the player's current world and
        // block position.
        return stellarDistanceFrom(DimensionManager.getEffectiveDimId(player.field_70170_p, player.func_180425_c()));
    }

    public boolean isInOrbitOf(DimensionProperties props) {
        // Only Station spawns can orbit, so other types return false without asking the station
        // manager.
        if (type != SpawnType.Station)
            return false;
        // The station is looked up from this spawn's block coordinates, and null means no station
        // covers them.
        ISpaceObject station = SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(pos);
        return station != null && station.getOrbitingPlanetId() == props.getId();
    }

    public void teleportPlayerTo(EntityPlayer player) {
        // The player goes to the spawn's stored dimension and position, not to the effective
        // dimension used for distances.
        CoreAPI.teleporter(player, identifier, pos);
    }

    public static Spawn fromNBT(NBTTagCompound tag) {
        Spawn spawn = new Spawn(tag.func_74779_i("name"), tag.func_74762_e("identifier"),
                SpawnType.valueOf(tag.func_74779_i("type")),
                new BlockPos(tag.func_74762_e("x"), tag.func_74762_e("y"), tag.func_74762_e("z")),
                tag.func_74767_n("protected"));
        // The faction and range are always restored, and a saved -1 keeps the spawn without a
        // faction.
        spawn.setFaction(tag.func_74762_e("faction"), tag.func_74762_e("repMin"), tag.func_74762_e("repMax"));
        return spawn;
    }

    public NBTTagCompound toNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("name", name);
        tag.func_74768_a("identifier", identifier);
        // The type is stored by enum name, and fromNBT's valueOf throws if that name is no longer
        // a SpawnType constant.
        tag.func_74778_a("type", type.name());
        tag.func_74768_a("x", getX());
        tag.func_74768_a("y", getY());
        tag.func_74768_a("z", getZ());
        tag.func_74757_a("protected", isProtected);
        tag.func_74768_a("faction", faction);
        tag.func_74768_a("repMin", repMin);
        tag.func_74768_a("repMax", repMax);
        return tag;
    }
}
