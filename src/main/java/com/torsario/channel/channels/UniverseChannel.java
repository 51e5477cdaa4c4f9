/*
 * The base channel every other shown channel extends. Every online player is in range and
 * listening, every pair of players is in the same instance, and everyone may send and receive.
 * Subclasses narrow delivery by overriding one of these rules, and they change colour, description
 * and Discord link to match.
 */
package com.torsario.channel.channels;

import com.torsario.api.CoreAPI;
import com.torsario.channel.Channel;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

/** Server-wide chat linked to Discord; the default rules the other channels build on. */
public class UniverseChannel extends Channel {

    public UniverseChannel() {
        this("universe");
    }

    protected UniverseChannel(String name) {
        super(name);
    }

    @Override
    public TextFormatting getTextColor() {
        return TextFormatting.AQUA;
    }

    @Override
    public String getDescription() {
        return "Every online player, linked to Discord";
    }

    @Override
    public boolean isDiscordLinked() {
        return true;
    }

    @Override
    public ArrayList<EntityPlayer> playersInRange() {
        // Each call builds a new list, so subclasses such as GalaxyChannel can removeIf on it
        // without touching the server's list.
        return new ArrayList<>(CoreAPI.getOnlinePlayers());
    }

    @Override
    public ArrayList<EntityPlayer> playersListening() {
        return new ArrayList<>(CoreAPI.getOnlinePlayers());
    }

    @Override
    public boolean sameInstance(EntityPlayer sender, EntityPlayer reciever) {
        // Every pair of players counts as sharing an instance; LocalChannel, PlanetaryChannel and
        // SystemChannel override this rule to limit delivery.
        return true;
    }

    @Override
    public boolean canSend(EntityPlayer player) {
        return true;
    }

    @Override
    public boolean canReceive(EntityPlayer player) {
        return true;
    }
}
