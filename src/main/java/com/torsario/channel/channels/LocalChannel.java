/*
 * A UniverseChannel that is not linked to Discord and narrows delivery through sameInstance. The
 * receiver must be in the sender's dimension and at most 100 blocks away.
 */
package com.torsario.channel.channels;

import com.torsario.api.CoreAPI;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

/** Chat among players in the same world within 100 blocks. */
public class LocalChannel extends UniverseChannel {

    public LocalChannel() {
        super("local");
    }

    @Override
    public TextFormatting getTextColor() {
        return TextFormatting.YELLOW;
    }

    @Override
    public String getDescription() {
        return "Players within 100 blocks in the same world";
    }

    @Override
    public boolean isDiscordLinked() {
        return false;
    }

    @Override
    public boolean sameInstance(EntityPlayer sender, EntityPlayer reciever) {
        // Distance is 3D, so height counts. From (0,64,0), a player at (60,64,80) is exactly 100
        // away and receives the message; 101 blocks is out of range.
        return sender.field_70170_p.field_73011_w.getDimension() == reciever.field_70170_p.field_73011_w.getDimension()
                && CoreAPI.distance(sender.func_180425_c(), reciever.func_180425_c()) <= 100;
    }
}
