/*
 * Boots the mod across three Forge lifecycle events. Pre-init points CoreAPI at a data folder
 * named after MODID inside the config directory. Init builds the channel and command registries,
 * registers four listeners and routes incoming Discord lines into channels. Server start stores
 * the server in CoreAPI, loads structure templates and registers /sgmc. Both registries stay null
 * until init runs, so their getters must not be used before it.
 */
package com.torsario;

import com.torsario.api.CoreAPI;
import com.torsario.channel.Channel;
import com.torsario.channel.ChannelRegistry;
import com.torsario.command.CommandRegistry;
import com.torsario.command.RootCommand;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.ListenerBus;
import com.torsario.handlers.StructureHandler;
import com.torsario.listener.Listener;
import com.torsario.listener.listeners.CustomNPCsListener;
import com.torsario.listener.listeners.PlayerListener;
import com.torsario.listener.listeners.ProtectionListener;
import com.torsario.listener.listeners.ServerChatListener;

import discordlink.DiscordLink;

import java.io.File;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

import noppes.npcs.api.NpcAPI;

/**
 * The mod as Forge starts it: data dir, registries, listeners, Discord input and /sgmc.
 */
@Mod(modid = TorsaRioMod.MODID, name = "TorsaRio", version = "1.0")
public class TorsaRioMod {

    public static final String MODID = "torsario";

    /**
     * Static so commands, listeners and the Discord handler reach the single instance built in
     * init.
     */
    private static ChannelRegistry channelRegistry;
    private static CommandRegistry commandRegistry;

    public static ChannelRegistry getChannelRegistry() {
        return channelRegistry;
    }

    public static CommandRegistry getCommandRegistry() {
        return commandRegistry;
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Gives a folder named torsario inside Forge's config directory; CoreAPI creates it there
        // and keeps the audit log in it.
        CoreAPI.setDataDir(new File(event.getModConfigurationDirectory(), MODID));
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        channelRegistry = new ChannelRegistry();
        commandRegistry = new CommandRegistry();
        // Listeners whose bus is Both go on the Forge event bus; any other bus value sends the
        // listener to the CustomNPCs event bus instead.
        for (Listener listener : new Listener[] {new ServerChatListener(), new PlayerListener(), new ProtectionListener(), new CustomNPCsListener()}) {
            (listener.getBus() == ListenerBus.Both ? MinecraftForge.EVENT_BUS : NpcAPI.Instance().events()).register(listener);
            CoreAPI.sendConsoleEntry("Registered " + listener.getName() + " on " + listener.getBus(), ConsoleMessageType.INFO);
        }
        // Discord lines reach the channel of the same name; lines for other channels are dropped.
        DiscordLink.setHandler((channel, sender, text) -> {
            // The lookup runs when a line arrives, so it sees whatever channels are in the
            // registry at that moment.
            Channel target = channelRegistry.getRegistered(channel);
            if (target != null) {
                target.receiveMessageFromDiscord(sender, text);
            }
        });
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        // Set before anything else here, because getForgePlayer and getOnlinePlayers dereference
        // this field.
        CoreAPI.server = event.getServer();
        StructureHandler.loadTemplates();
        event.registerServerCommand(new RootCommand());
    }
}
