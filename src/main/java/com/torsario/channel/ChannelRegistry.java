/*
 * Holds the game's chat channels and sends player chat into them. handleReceive looks up a
 * player's active channel by the string stored in PlayerData under "activeChannel" and hands the
 * message to that channel, which queues it. tick then asks every registered channel to deliver and
 * clear its queue, so messages reach players only on the next tick.
 */
package com.torsario.channel;

import com.torsario.abstracts.Registry;
import com.torsario.api.CoreAPI;
import com.torsario.channel.channels.ContributorChannel;
import com.torsario.channel.channels.GalaxyChannel;
import com.torsario.channel.channels.LocalChannel;
import com.torsario.channel.channels.PlanetaryChannel;
import com.torsario.channel.channels.StaffChannel;
import com.torsario.channel.channels.SupportChannel;
import com.torsario.channel.channels.SystemChannel;
import com.torsario.channel.channels.UniverseChannel;
import com.torsario.channel.channels.VoidChannel;
import com.torsario.data.PlayerData;

import net.minecraft.entity.player.EntityPlayer;

public class ChannelRegistry extends Registry<ChannelRegistry, String, Channel> {

    /**
     * All nine channels are created once at construction, so any channel a player can pick with a
     * stored name must be registered here.
     */
    public ChannelRegistry() {
        this.register(new UniverseChannel());
        this.register(new ContributorChannel());
        this.register(new StaffChannel());
        this.register(new GalaxyChannel());
        this.register(new SystemChannel());
        this.register(new PlanetaryChannel());
        this.register(new LocalChannel());
        this.register(new SupportChannel());
        this.register(new VoidChannel());
    }

    /**
     * Directly sends a message {@param msg} from {@param player} to the player's active channel,
     * which defaults to "universe" when not yet set.
     */
    public void handleReceive(EntityPlayer player, String msg) {
        // PlayerData is keyed by the value from func_110124_au, not by the player's display name.
        String activeChannel = PlayerData.getForStatic(player.func_110124_au(), "activeChannel");
        if(activeChannel == null) {
            PlayerData.set(player.func_110124_au(), "activeChannel", "universe");
            // Reads the value back instead of using "universe" directly, so if the write did not
            // take, the null check below reports it rather than sending to a channel that is not
            // stored.
            activeChannel = PlayerData.getForStatic(player.func_110124_au(), "activeChannel");
        }

        if(activeChannel == null) {
            CoreAPI.sendMessage(player, "Your active channel is not defined, this is a bug. Report to admins.", true);
        } else {
            Channel channel = this.getRegistered(activeChannel);
            if(channel != null) {
                // The boolean result is ignored; when the channel refuses (cannot send or out of
                // range) it has already told the player why.
                channel.receiveMessageFromGame(player, msg);
            } else {
                // Reached when the stored name matches no registered channel, for example a name
                // saved before that channel was removed; the stored value is left as is.
                CoreAPI.sendMessage(player, "Channel : " + activeChannel +" does not exist!", true);
            }
        }
    }

    /**
     * Triggers update by each channel as configured
     */
    public void tick() {
        // Each channel.tick sends its pending messages and clears them, so calling this less often
        // only batches messages and loses none already queued.
        for(Channel channel : this.getRegistered().values()) {
            channel.tick();
        }
    }
}
