package com.torsario.channel.channels;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

/** Chat among players on the same planet (effective dimension). */
public class PlanetaryChannel extends GalaxyChannel {

    public PlanetaryChannel() {
        super("planetary");
    }

    @Override
    public TextFormatting getTextColor() {
        return TextFormatting.GREEN;
    }

    @Override
    public String getDescription() {
        return "Players on the same planet";
    }

    @Override
    public boolean isDiscordLinked() {
        return false;
    }

    @Override
    public boolean sameInstance(EntityPlayer sender, EntityPlayer reciever) {
        DimensionProperties a = props(sender), b = props(reciever);
        return a != null && b != null && a.getId() == b.getId();
    }
}
