/*
 * A Discord-linked UniverseChannel where anyone may send, because canSend is inherited as true.
 * Reading is narrowed to staff and to players whose stored active channel is support.
 */
package com.torsario.channel.channels;

import com.torsario.api.CoreAPI;
import com.torsario.data.PlayerData;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

/** Anyone asks for help; staff and players with support active read it; linked to Discord. */
public class SupportChannel extends UniverseChannel {

    public SupportChannel() {
        super("support");
    }

    @Override
    public TextFormatting getTextColor() {
        return TextFormatting.DARK_GREEN;
    }

    @Override
    public String getDescription() {
        return "Ask staff for help, linked to Discord";
    }

    @Override
    public boolean isDiscordLinked() {
        return true;
    }

    @Override
    public boolean canReceive(EntityPlayer player) {
        // The constant is on the left of equals, so a player with no stored activeChannel (null)
        // simply does not receive.
        return CoreAPI.isStaff(player)
                || "support".equals(PlayerData.getForStatic(player.func_110124_au(), "activeChannel"));
    }
}
