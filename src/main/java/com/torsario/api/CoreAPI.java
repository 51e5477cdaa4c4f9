/*
 * Static gateway between the mod and the game, its worlds, its players and the Discord link. The
 * server field and the data folder are set during startup, and most methods depend on one of them.
 * Role, colour and prefix all derive from a single permission check. Teleport, distance and
 * nearby-player helpers share BlockPos coordinates, and console and audit output share one log
 * prefix.
 */
package com.torsario.api;

import com.torsario.constants.ConsoleMessageType;

import discordlink.DiscordLink;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.common.DimensionManager;

/**
 * The mod's access to the server, its worlds and data, the players and the Discord link.
 */
public class CoreAPI {

    /**
     * Set when the server starts.
     */
    public static MinecraftServer server;
    /**
     * Null until setDataDir runs in pre-init; logAudit writes beneath it.
     */
    private static File dataDir;

    /**
     * Makes the mod's data folder under the config folder.
     */
    public static void setDataDir(File dir) {
        dataDir = dir;
        // Creates any missing parent folders too; a folder that already exists is left as it is.
        dataDir.mkdirs();
    }

    public static File getDataDir() {
        return dataDir;
    }

    public static void sendMessage(EntityPlayer player, String text, boolean isError) {
        // The colour code is prepended to the text, so an error "No" arrives red and a success
        // arrives green.
        sendChat(player, (isError ? TextFormatting.RED : TextFormatting.GREEN) + text);
    }

    public static void sendSuccess(EntityPlayer player, String text) {
        sendMessage(player, text, false);
    }

    public static void sendInfo(EntityPlayer player, String text) {
        sendChat(player, TextFormatting.AQUA + text);
    }

    public static void sendChat(EntityPlayer player, String text) {
        player.func_145747_a(new TextComponentString(text));
    }

    /**
     * @return the online player of that name, or null
     */
    public static EntityPlayer getForgePlayer(String name) {
        // Throws if the server field is still null, that is, before the server has started.
        return server.func_184103_al().func_152612_a(name);
    }

    public static List<EntityPlayer> getOnlinePlayers() {
        // Returns a copy, so callers may remove entries without touching the server's own list.
        return new ArrayList<>(server.func_184103_al().func_181057_v());
    }

    /**
     * @return the world of that dimension, or null when it has none yet
     */
    public static World getWorldForDimension(int id) {
        return DimensionManager.getWorld(id);
    }

    public static <T extends WorldSavedData> T getWorldData(World world, Class<T> type, String name) {
        // Looks the data up by name in the world's per-world storage first.
        T data = type.cast(world.getPerWorldStorage().func_75742_a(type, name));
        if (data == null) {
            try {
                // When nothing is stored under that name, a fresh instance is built through a
                // public constructor taking the name. A type without one fails with
                // IllegalStateException.
                data = type.getConstructor(String.class).newInstance(name);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Stores the new instance under the same name, so the next call finds it instead of
            // building another.
            world.getPerWorldStorage().func_75745_a(name, data);
        }
        return data;
    }

    public static void sendConsoleEntry(String text, ConsoleMessageType type) {
        System.out.println("[TorsaRio/" + type + "] " + text);
    }

    public static void logAudit(String text, boolean toConsole) {
        // The true flag appends, so each call adds one line of the form "<date> <text>" to
        // audit.log and closes the file again.
        try (FileWriter writer = new FileWriter(new File(dataDir, "audit.log"), true)) {
            writer.write(new Date() + " " + text + System.lineSeparator());
        } catch (IOException e) {
            // A write failure is only printed; the console echo below still runs.
            e.printStackTrace();
        }
        if (toConsole) {
            sendConsoleEntry(text, ConsoleMessageType.INFO);
        }
    }

    public static String getLocationString(EntityPlayer player) {
        BlockPos pos = player.func_180425_c();
        // For example, a player at 10, 64, -3 in dimension 0 gives "NAME (10,64,-3 on 0)".
        return player.func_70005_c_() + " (" + pos.func_177958_n() + "," + pos.func_177956_o() + "," + pos.func_177952_p()
                + " on " + player.field_70170_p.field_73011_w.getDimension() + ")";
    }

    public static void teleporter(EntityPlayer player, World world, BlockPos pos) {
        // Moves the player within the current world first, and only then changes dimension if the
        // target world's dimension differs.
        player.func_70634_a(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        if (player.field_70170_p.field_73011_w.getDimension() != world.field_73011_w.getDimension()) {
            player.func_184204_a(world.field_73011_w.getDimension());
        }
    }

    public static void teleporter(EntityPlayer player, int dimension, BlockPos pos) {
        // An unloaded dimension gives a null world here, which the overload above dereferences, so
        // the dimension must be loaded.
        teleporter(player, getWorldForDimension(dimension), pos);
    }

    public static double distance(BlockPos a, BlockPos b) {
        double x = a.func_177958_n() - b.func_177958_n();
        double y = a.func_177956_o() - b.func_177956_o();
        double z = a.func_177952_p() - b.func_177952_p();
        return Math.sqrt(x * x + y * y + z * z);
    }

    public static List<EntityPlayer> getPlayersNear(World world, BlockPos pos, double radius) {
        List<EntityPlayer> players = new ArrayList<>();
        for (EntityPlayer player : world.field_73010_i) {
            // Checks only players in the given world; the radius is inclusive, so a player exactly
            // at radius counts.
            if (distance(player.func_180425_c(), pos) <= radius) {
                players.add(player);
            }
        }
        return players;
    }

    public static String getRole(EntityPlayer player) {
        // A player who passes func_70003_b with level 2 and the name "sgmc" is Admin; every other
        // player is Player.
        return player.func_70003_b(2, "sgmc") ? "Admin" : "Player";
    }

    public static boolean isStaff(EntityPlayer player) {
        return getRole(player).equals("Admin");
    }

    public static String getPrefixFor(EntityPlayer player) {
        // For example, an admin gets the red word Admin followed by a reset, so text after the
        // prefix is not tinted.
        return getColorForRole(player) + getRole(player) + TextFormatting.RESET;
    }

    public static TextFormatting getColorForRole(EntityPlayer player) {
        return isStaff(player) ? TextFormatting.RED : TextFormatting.WHITE;
    }

    /**
     * The player's Patreon tier, through Discord; 0 when none.
     */
    public static int getContributorTier(EntityPlayer player) {
        // The tier is asked of DiscordLink on every call, keyed by the player's func_110124_au.
        return DiscordLink.getTier(player.func_110124_au());
    }

    public static boolean isContributor(EntityPlayer player) {
        // Any tier above 0 counts as a contributor.
        return getContributorTier(player) > 0;
    }

    public static void messageChannel(String text, String channel) {
        DiscordLink.send(channel, text);
    }

    public static void messageMainChannel(String text) {
        // Sends to the Discord channel named "main".
        messageChannel(text, "main");
    }
}
