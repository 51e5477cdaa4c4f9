package com.torsario;

import static org.junit.Assert.assertEquals;

import discordlink.DiscordLink;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.Event;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.IPlayer;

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

    /** Runs the action and returns what was printed meanwhile. */
    protected String printedBy(Runnable action) {
        out.reset();
        action.run();
        return out.toString();
    }

    /** Posts on Forge's bus, returns what was printed meanwhile. */
    protected String printedByPost(Event event) {
        return printedBy(() -> post(event));
    }

    protected EntityPlayerMP player(String name) {
        return server.func_184103_al().func_152612_a(name);
    }

    /** The named player as CustomNPCs' scripts see it. */
    protected IPlayer npcPlayer(String name) {
        return (IPlayer) NpcAPI.Instance().getIEntity(player(name));
    }

    protected World world(int dimension) {
        return DimensionManager.getWorld(dimension);
    }

    protected void assertAt(Entity entity, int dimension, int x, int y, int z) {
        assertEquals(dimension, entity.field_70170_p.field_73011_w.getDimension());
        assertEquals(new BlockPos(x, y, z), entity.func_180425_c());
    }

    /** Posts on Forge's bus, returns whether the event was cancelled. */
    protected boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    /** Posts on the CustomNPCs bus, returns whether the event was cancelled. */
    protected boolean postOnNpcBus(Event event) {
        return NpcAPI.Instance().events().post(event);
    }
}
