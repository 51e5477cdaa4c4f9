/*
 * A UniverseChannel whose listener list is always empty, so anything sent here reaches no player.
 * It is also not linked to Discord.
 */
package com.torsario.channel.channels;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

/** Nobody listens: what is sent here reaches no one. */
public class VoidChannel extends UniverseChannel {

    public VoidChannel() {
        super("void");
    }

    @Override
    public TextFormatting getTextColor() {
        return TextFormatting.DARK_GRAY;
    }

    @Override
    public String getDescription() {
        return "Nobody listens; messages reach no one";
    }

    @Override
    public boolean isDiscordLinked() {
        return false;
    }

    @Override
    public ArrayList<EntityPlayer> playersListening() {
        // A new empty list each call, so a caller that adds to it does not affect later calls.
        return new ArrayList<>();
    }
}
