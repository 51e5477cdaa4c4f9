/*
 * A GalaxyChannel that matches sender and receiver when they resolve to the same effective
 * DimensionProperties. Players in FTL are already left out of range by GalaxyChannel.
 */
package com.torsario.channel.channels;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

/** Chat among players on the same planet or the same station (the same effective dimension properties). */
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
        DimensionProperties senderDimension = props(sender);
        // Compares the objects by identity, not by value. A sender whose props are null matches no
        // one, not even another player whose props are also null.
        return senderDimension != null && senderDimension == props(reciever);
    }
}
