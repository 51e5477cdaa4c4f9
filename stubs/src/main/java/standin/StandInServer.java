// Stand-in for the Forge server: makes the worlds of galaxy.txt, starts a mod, runs console lines and ticks.
package standin;

import discordlink.DiscordLink;
import java.io.*;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.command.*;
import net.minecraft.entity.*;
import net.minecraft.entity.player.*;
import net.minecraft.util.text.*;
import net.minecraft.world.World;
import net.minecraftforge.common.*;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.*;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.*;
import net.minecraft.server.MinecraftServer;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.entity.EntityCustomNpc;

public class StandInServer extends MinecraftServer {
    private final Object mod;

    /** Starts the mod as Forge would, with its worlds and config under dir (dir/galaxy.txt if present). */
    public static StandInServer start(Class<?> modClass, File dir) throws Exception {
        return new StandInServer(modClass, dir);
    }

    private StandInServer(Class<?> modClass, File dir) throws Exception {
        MinecraftForge.EVENT_BUS.clear();
        NpcAPI.reset();
        World.saveDir = new File(dir, "world");
        NpcAPI.Instance().getFactions().read(new File(World.saveDir, "factions.dat"));
        File galaxy = new File(dir, "galaxy.txt");
        try (Reader in = galaxy.exists() ? new FileReader(galaxy)
                : new InputStreamReader(StandInServer.class.getResourceAsStream("/galaxy.txt"), StandardCharsets.UTF_8)) {
            Galaxy.load(in);
        }
        mod = modClass.getConstructor().newInstance();
        handle(new FMLPreInitializationEvent(new File(dir, "config")));
        // Forge also sends post-init and about-to-start events before the worlds load, and this
        // server sends neither.
        handle(new FMLInitializationEvent());
        for (World world : DimensionManager.getWorlds()) MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
        handle(new FMLServerStartingEvent(this));
    }

    private void handle(Object event) throws Exception {
        for (Method m : mod.getClass().getMethods()) {
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(mod, event);
        }
    }

    /** Runs one console line (see README), then ticks once; "tick N" ticks N times. */
    public void line(String line) {
        String[] w = line.trim().split(" ");
        EntityPlayerMP p = w.length > 1 ? func_184103_al().func_152612_a(w[1]) : null;
        int colon = line.indexOf(": ");
        if (w[0].equals("tick")) {
            for (int i = Integer.parseInt(w[1]); i > 1; i--) tick();
        } else if (w[0].equals("join")) {
            p = new EntityPlayerMP(DimensionManager.getWorld(0), w[1]);
            World world = p.field_70170_p;
            p.func_70107_b(world.func_175694_M().func_177958_n(), world.func_175694_M().func_177956_o(), world.func_175694_M().func_177952_p());
            func_184103_al().func_181057_v().add(p);
            world.func_72838_d(p);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        } else if (w[0].equals("leave") && p != null) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
            NpcAPI.Instance().events().post(new noppes.npcs.api.event.PlayerEvent.LogoutEvent((IPlayer) NpcAPI.Instance().getIEntity(p)));
            func_184103_al().func_181057_v().remove(p);
            p.field_70170_p.func_72973_f(p);
        } else if (w[0].equals("op") && p != null) {
            p.permissionLevel = 4;
        } else if (w[0].equals("tp") && p != null) {
            p.func_70634_a(Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]));
            if (Integer.parseInt(w[2]) != p.field_70170_p.field_73011_w.getDimension()) p.func_184204_a(Integer.parseInt(w[2]));
        } else if (w[0].equals("discord") && colon > 0) {
            DiscordLink.receive(w[1], line.substring(line.indexOf(w[2]), colon), line.substring(colon + 2));
        } else if (w[0].startsWith("/")) {
            command(this, line.trim().substring(1));
        } else if (colon > 0 && (p = func_184103_al().func_152612_a(line.substring(0, colon))) != null) {
            String text = line.substring(colon + 2);
            if (text.startsWith("/")) {
                command(p, text.substring(1));
            } else if (!MinecraftForge.EVENT_BUS.post(new ServerChatEvent(p, text))) {
                for (EntityPlayerMP to : func_184103_al().func_181057_v()) to.func_145747_a(new TextComponentString("<" + p.func_70005_c_() + "> " + text));
            }
        } else if (!w[0].equals("stop")) {
            System.out.println("Unknown line: " + line);
        }
        tick();
        if (w[0].equals("stop")) stop();
    }

    private void command(ICommandSender sender, String text) {
        String[] w = text.split(" ");
        ICommand c = commands.get(w[0]);
        try {
            // Unknown and forbidden commands both get this one red message here, while Minecraft
            // answers each case with its own message.
            if (c == null || !c.func_184882_a(this, sender)) throw new CommandException("Unknown command or no permission: /" + w[0]);
            c.func_184881_a(this, sender, Arrays.copyOfRange(w, 1, w.length));
        } catch (CommandException e) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + e.getMessage()));
        }
    }

    /** One server tick: START, each world (its own tick, living and NPC updates, NPC timers), END. */
    public void tick() {
        EventBus npcBus = NpcAPI.Instance().events();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (World world : DimensionManager.getWorlds()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.START, world));
            world.tick();
            for (Entity e : new ArrayList<>(world.field_72996_f)) {
                if (e instanceof EntityLivingBase) MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent((EntityLivingBase) e));
                if (e instanceof EntityCustomNpc) {
                    // Posted on every tick here, while CustomNPCs runs the update hook of an NPC,
                    // and of a player, only on every tenth tick.
                    npcBus.post(new noppes.npcs.api.event.NpcEvent.UpdateEvent(((EntityCustomNpc) e).wrappedNPC));
                    ((EntityCustomNpc) e).wrappedNPC.getTimers().tick();
                }
                if (e instanceof EntityPlayer) npcBus.post(new noppes.npcs.api.event.PlayerEvent.UpdateEvent((IPlayer) NpcAPI.Instance().getIEntity(e)));
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.END, world));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public void stop() {
        // Saves only per-world storage and the faction file, while a Minecraft server also saves
        // its chunks and players when it stops.
        for (World world : DimensionManager.getWorlds()) world.getPerWorldStorage().func_75744_a();
        NpcAPI.Instance().getFactions().write(new File(World.saveDir, "factions.dat"));
        System.out.println("Server stopped, world data saved.");
    }

    /** args: the mod class and the server's folder; console lines come from standard input. */
    public static void main(String[] args) throws Exception {
        StandInServer server = start(Class.forName(args[0]), new File(args[1]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            server.line(line);
            if (line.trim().equals("stop")) return;
        }
        server.stop();
    }
}
