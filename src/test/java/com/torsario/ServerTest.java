package com.torsario;

import discordlink.DiscordLink;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.Event;

import noppes.npcs.api.NpcAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Starts the mod in the stand-in server in a fresh folder for each test and captures what it prints.
 */
public abstract class ServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected StandInServer server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream console = System.out;

    @Before
    public void start() throws Exception {
        System.setOut(new PrintStream(out, true));
        DiscordLink.tiers = uuid -> 0;
        server = StandInServer.start(TorsaRioMod.class, folder.getRoot());
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    /** Runs the console lines and returns what was printed meanwhile. */
    protected String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.line(line);
        }
        return out.toString();
    }

    /** Stops the server (saving its data) and starts it again in the same folder. */
    protected void restart() throws Exception {
        server.line("stop");
        server = StandInServer.start(TorsaRioMod.class, folder.getRoot());
    }

    protected EntityPlayerMP player(String name) {
        return server.func_184103_al().func_152612_a(name);
    }

    /** Posts on Forge's bus, returns whether the event was cancelled. */
    protected boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    /** Posts on the CustomNPCs bus, returns whether the event was cancelled. */
    protected boolean postNpc(Event event) {
        return NpcAPI.Instance().events().post(event);
    }
}
