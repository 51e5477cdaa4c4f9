/*
 * A GalaxyChannel that matches sender and receiver when their effective dimensions orbit stars
 * with the same id. Planets and stations of one system therefore share the channel.
 */
package com.torsario.channel.channels;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

/** Chat among players around the same star. */
public class SystemChannel extends GalaxyChannel {

    public SystemChannel() {
        super("system");
    }

    @Override
    public TextFormatting getTextColor() {
        return TextFormatting.BLUE;
    }

    @Override
    public String getDescription() {
        return "Players in the same star system";
    }

    @Override
    public boolean isDiscordLinked() {
        return false;
    }

    @Override
    public boolean sameInstance(EntityPlayer sender, EntityPlayer reciever) {
        DimensionProperties a = props(sender), b = props(reciever);
        // Both null checks come first, so getStar is never called on a player in FTL; such a
        // player matches no one.
        return a != null && b != null && a.getStar().getId() == b.getStar().getId();
    }
}
