package com.torsario.channel.channels;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;
import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

/** Chat among every player not in FTL, i.e. whose effective dimension resolves. */
public class GalaxyChannel extends UniverseChannel {

    public GalaxyChannel() {
        this("galaxy");
    }

    protected GalaxyChannel(String name) {
        super(name);
    }

    /** The player's effective dimension (a station resolves to its own), or null while in FTL. */
    protected static DimensionProperties props(EntityPlayer player) {
        return DimensionManager.getEffectiveDimId(player.field_70170_p, player.func_180425_c());
    }

    @Override
    public TextFormatting getTextColor() {
        return TextFormatting.LIGHT_PURPLE;
    }

    @Override
    public String getDescription() {
        return "Every player not in FTL";
    }

    @Override
    public boolean isDiscordLinked() {
        return false;
    }

    @Override
    public ArrayList<EntityPlayer> playersInRange() {
        ArrayList<EntityPlayer> players = super.playersInRange();
        players.removeIf(p -> props(p) == null);
        return players;
    }
}
