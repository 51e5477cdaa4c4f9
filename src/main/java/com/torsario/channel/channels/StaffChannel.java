/*
 * A Discord-linked UniverseChannel where both sending and receiving are limited to players whose
 * role is Admin, checked through CoreAPI.isStaff.
 */
package com.torsario.channel.channels;

import com.torsario.api.CoreAPI;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

/** Chat among staff only, linked to Discord. */
public class StaffChannel extends UniverseChannel {

    public StaffChannel() {
        super("staff");
    }

    @Override
    public TextFormatting getTextColor() {
        return TextFormatting.RED;
    }

    @Override
    public String getDescription() {
        return "Staff only, linked to Discord";
    }

    @Override
    public boolean isDiscordLinked() {
        return true;
    }

    @Override
    public boolean canSend(EntityPlayer player) {
        // The role is checked at each call, so a player who loses the permission stops sending and
        // receiving at once.
        return CoreAPI.isStaff(player);
    }

    @Override
    public boolean canReceive(EntityPlayer player) {
        return CoreAPI.isStaff(player);
    }
}
