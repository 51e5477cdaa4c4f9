package com.torsario.channel;

import com.torsario.abstracts.Registerable;
import com.torsario.api.CoreAPI;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

/**
 * Represents a Channel that players can talk on
 */
public abstract class Channel extends Registerable<String, Channel> {

    /**
     * Keeps track of 'pending' messages from this channel
     *
     * This is a Map<SenderName, Message> - <i>{SenderName}</i> represents a player in the game that sent this message,
     * it can also represent a discord user if the {@link Channel#isDiscordLinked()} method returns true
     * -- Note for devs: if your creating a channel that has discord linked, '(D)' is prefixed to the senders name!
     */
    private HashMap<String, String> messagesPending = new HashMap<>();

    /**
     * Represents a Channel that players can talk on
     * @param identifier - The {@link String} that represents the name of this channel
     */
    public Channel(String identifier) {
        super(identifier);
    }

    /**
     * @return - The {@link String} that represents the name of this channel
     */
    public String getName() {
        return this.getIdentifier();
    }

    /**
     * Text color to render for this channel on the in-game chat.
     */
    public abstract TextFormatting getTextColor();

    /**
     * Text to display when a player types /help chat from the game
     */
    public abstract String getDescription();

    /**
     * Simple boolean check if this channel is linked with a discord channel
     * @return true if linked to a discord channel
     */
    public abstract boolean isDiscordLinked();

    /**
     * This channel checks all players in the world for being within range, works like the java api 'contains'.
     * Message will only be received and sent to these EntityPlayers.
     * @return an {@link ArrayList} of {@link EntityPlayer} that are 'in range' for world chat.
     */
    public abstract ArrayList<EntityPlayer> playersInRange();

    /**
     * Messages are only delivered to players that are both in range and listening.
     * @return an {@link ArrayList} of {@link EntityPlayer} that are listening to this channel.
     */
    public abstract ArrayList<EntityPlayer> playersListening();

    /**
     * Simple method for comparing if two provided players satisfy 'is same planet' check
     * @return true if {@param sender} is on the same instance as {@param reciever}, false otherwise
     */
    public abstract boolean sameInstance(EntityPlayer sender, EntityPlayer reciever);

    /**
     * Simple check for if a {@param player} is allowed to send on this channel
     * @return {@code true} if the {@param player} is allowed to send on this channel, {@code false} otherwise
     */
    public abstract boolean canSend(EntityPlayer player);
    
    /**
     * Simple check for if a {@param player} is allowed to recieve on this channel
     * @return {@code true} if the {@param player} is allowed to receive from this channel, {@code false} otherwise
     */
    public abstract boolean canReceive(EntityPlayer player);

    /**
     * Counts distinct sender keys waiting for the next tick(), not messages; tick() always resets
     * it to zero.
     */
    public int getPendingMessages() {
        return this.messagesPending.size();
    }

    /**
     * Simple display override for the channel pfx
     * Returns the first character as uppercase
     * @return display name for channel name
     */
    public String getDisplayName() {
        // Takes only the first character, e.g. "universe" displays as "U". An empty name makes
        // substring throw.
        return this.getName().substring(0,1).toUpperCase();
    }

    /**
     * Handles receive of a message from player in world, stores them in hash map
     * @param from - The player sending this message
     * @param message - The {@link String} message to send to {@link Channel#playersInRange()} where {@code this} channel.equals(player.getActiveChannel())
     */
    public boolean receiveMessageFromGame(EntityPlayer from, String message) {
        // The map is keyed by sender, so a second message from the same sender before the next
        // tick() replaces the first.
        if (this.canSend(from) && this.playersInRange().contains(from)) {
            this.messagesPending.put(from.func_70005_c_(), message);
            return true;
        } else {
            // Each failed condition sends its own notice, so a player who is both barred and out
            // of range gets two.
            if(!this.canSend(from)) {
            	CoreAPI.sendMessage(from, "You cannot chat in " + this.getName(), true);
            }
            if(!this.playersInRange().contains(from)) {
            	CoreAPI.sendMessage(from, "Your not in range of " + this.getName(), true);
            }
        }
        return false;    
    }

    /**
     * Handle receiving of a message from discord
     *
     * @param sender - The name of the discord user from this guild in discord:
     * @param message - The {@link String} message to send to {@link Channel#playersInRange()} where {@code this} channel.equals(player.getActiveChannel())
     */
    public void receiveMessageFromDiscord(String sender, String message) {
        // tick() relies on this "(D)" prefix to skip the player lookup and to avoid forwarding the
        // message back to discord. The prefix is stripped before display.
        this.messagesPending.put("(D)" + sender, message);
    }

    /**
     * Delivers all pending messages to the receiving players, forwards game messages to discord
     * if linked, then clears the pending messages.
     */
    public void tick() {
        // The for-each runs over keySet(), so entries must not be removed here; the map is cleared
        // once after the loop instead.
        for(String sender : this.messagesPending.keySet()) {
            // Receivers are rebuilt for each sender as the players both in range and listening.
            // retainAll compares with equals().
            ArrayList<EntityPlayer> receivers = new ArrayList<>(this.playersInRange());
            receivers.retainAll(this.playersListening());
            boolean wasDiscord = false;
            // Read before the sender is stripped, because the map key keeps the prefix.
            String msg = this.messagesPending.get(sender);
            // Discord messages pass only while the channel is linked. Game messages pass only if
            // the sender still resolves at tick time, so a sender who is no longer found loses the
            // message. Two named discord senders are always skipped.
            if ((!sender.startsWith("(D)") || this.isDiscordLinked()) &&
                    (sender.startsWith("(D)") || CoreAPI.getForgePlayer(sender) != null) &&
                    !sender.equals("(D)Live Server") && !sender.equals("(D)Test Server")) {
                if(sender.contains("(D)")) { // Strip the discord marker from the sender name
                    sender = sender.replace("(D)", "");
                    wasDiscord = true;
                }
                for (EntityPlayer receiver : receivers) {
                    // When the sender does not resolve, as with discord users, sameInstance is
                    // skipped and every receiver that canReceive gets the message.
                    if ((CoreAPI.getForgePlayer(sender) == null || this.sameInstance(CoreAPI.getForgePlayer(sender), receiver)) && this.canReceive(receiver)) {
                        CoreAPI.sendChat(receiver, "[" + this.getTextColor() + this.getDisplayName() + TextFormatting.RESET + "]" +
                                "[" + ( CoreAPI.getForgePlayer(sender) != null ? CoreAPI.getPrefixFor( CoreAPI.getForgePlayer(sender)) :
                                        TextFormatting.GRAY + "Offline" + TextFormatting.RESET ) + "]" +
                                "[" + (CoreAPI.getForgePlayer(sender) != null ? CoreAPI.getColorForRole( CoreAPI.getForgePlayer(sender) ) : TextFormatting.GRAY) + sender + TextFormatting.RESET + "]: " +
                                this.getTextColor() + msg);
                    }
                }
                // Only game messages are forwarded, so discord messages are not echoed back to
                // discord.
                if(!wasDiscord && this.isDiscordLinked()) {
                    CoreAPI.messageChannel("[" + sender + "]: " + msg, this.getName());
                }
            }
        }
        // Filtered-out messages are dropped too; nothing is kept for a later tick.
        this.messagesPending.clear();
    }
}
