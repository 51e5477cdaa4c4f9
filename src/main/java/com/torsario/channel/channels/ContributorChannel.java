/*
 * A UniverseChannel where both sending and receiving require a contributor tier above 0, which is
 * read from Discord on each check. It keeps UniverseChannel's range, listeners and instance rule,
 * but it is gold and not linked to Discord.
 */
package com.torsario.channel.channels;

import com.torsario.api.CoreAPI;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

/** Chat among contributors only. */
public class ContributorChannel extends UniverseChannel {

    public ContributorChannel() {
        super("contributor");
    }

    @Override
    public TextFormatting getTextColor() {
        return TextFormatting.GOLD;
    }

    @Override
    public String getDescription() {
        return "Contributors only";
    }

    @Override
    public boolean isDiscordLinked() {
        return false;
    }

    @Override
    public boolean canSend(EntityPlayer player) {
        return CoreAPI.isContributor(player);
    }

    @Override
    public boolean canReceive(EntityPlayer player) {
        return CoreAPI.isContributor(player);
    }
}
