/*
 * JUnit cases drive a ServerTest harness through scripted lines passed to run and check the
 * printed text. Lines like "A: text" make a player speak or run a command, while plain lines such
 * as join, op, tp, tick and discord act on the server. Chat appears as a "[to X]" line for each
 * receiving player and as "[discord #channel]" when forwarded. job6_sendReceive replaces
 * DiscordLink.tiers so that B alone has tier 2.
 */
package com.torsario;

import static org.junit.Assert.*;

import com.torsario.command.RootCommand;
import com.torsario.data.PlayerData;
import discordlink.DiscordLink;
import java.io.File;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.world.BlockEvent;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.event.QuestEvent;
import org.junit.Test;

public class ChatTest extends ServerTest {
    /** Each text printed exactly once. */
    private static void assertPrintedOnce(String output, String... texts) {
        // contains plus equal first and last indexes means exactly one occurrence: in "ab ab" the
        // text "ab" has indexOf 0 and lastIndexOf 3, so it fails.
        for (String text : texts) {
            assertTrue(text + "\n" + output, output.contains(text) && output.indexOf(text) == output.lastIndexOf(text));
        }
    }

    /** The sender chats m on the channel; receivers: the players that get it, d if forwarded to Discord. */
    private void assertChatReaches(String sender, String channel, String receivers) {
        // The channel is set first, then the fixed message "m" is sent.
        String output = run(sender + ": /sgmc setactivechannel " + channel, sender + ": m");
        // split("") yields one-letter strings, so the seven players and d for Discord are each
        // checked.
        for (String receiver : "ABCLSJFd".split("")) {
            String received = receiver.equals("d")
                    ? "[discord #" + channel + "] [" + sender + "]: m"
                    : "[to " + receiver + "] [" + channel.substring(0, 1).toUpperCase() + "][";
            // Receivers absent from the expected string must not get the message, so both missed
            // and extra deliveries fail.
            assertEquals(channel + " " + receiver + "\n" + output, receivers.contains(receiver), output.contains(received));
        }
    }

    /** A (op) at Terra spawn, B 100 and C 500 blocks off, L on Luna, S on station 1, J on Jovia, F in FTL. */
    private void joinCrowd() {
        for (String name : "ABCLSJF".split("")) {
            run("join " + name);
        }
        // tp takes a name, a dimension, then x, y and z, so B is 100 blocks along x in dimension
        // 0, and F sits at 5000, 5000 in dimension -2.
        run("op A", "tp B 0 100 64 0", "tp C 0 500 64 0", "tp L 2 0 64 0", "tp S -2 0 64 0", "tp J 4 0 64 0",
                "tp F -2 5000 64 5000");
    }

    @Test
    public void job1_start() {
        assertTrue(server.commands.get("sgmc") instanceof RootCommand);
        assertTrue(new File(folder.getRoot(), "config/torsario/structures").isDirectory());
        // The welcome line must be printed exactly once for A's join.
        assertPrintedOnce(run("join A", "op A", "A: /sgmc worldprotection"), "[to A] Welcome to TorsaRio!");
        EntityPlayerMP playerA = player("A");
        assertTrue(post(new ServerChatEvent(playerA, "hi")));
        // The directly posted chat event shows up after one tick, with A ranked Admin after op.
        assertPrintedOnce(run("tick 1"), "[to A] [U][Admin][A]: hi");
        assertTrue(post(new BlockEvent.BreakEvent(playerA.field_70170_p, playerA.func_180425_c(), playerA)));
        IPlayer npcPlayerA = npcPlayer("A");
        for (int i = 0; i < 10; i++) {
            // Ten quest slots with null values fill A's active quests before the start event is
            // posted.
            npcPlayerA.activeQuests.put(i, null);
        }
        assertTrue(postOnNpcBus(new QuestEvent.QuestStartEvent(npcPlayerA, null)));
    }

    @Test
    public void job2_chat() {
        String output = run("join A", "join B", "op B", "A: hi");
        assertPrintedOnce(output, "[to A] [U][Player][A]: hi", "[to B] [U][Player][A]: hi");
        // "<A>" is the default chat form, and it must not appear alongside the formatted line.
        assertFalse(output, output.contains("<A>"));
        assertPrintedOnce(run("B: yo"), "[to A] [U][Admin][B]: yo");
    }

    @Test
    public void job3_refusedChat() {
        // B is placed at the same dimension -2 spot at 5000, 5000 used for F in joinCrowd.
        run("join B", "tp B -2 5000 64 5000", "B: /sgmc setactivechannel staff");
        assertPrintedOnce(run("B: x"), "[to B] You cannot chat in staff");
        run("B: /sgmc setactivechannel galaxy");
        assertPrintedOnce(run("B: x"), "[to B] Your not in range of galaxy");
        // A channel name is stored straight in player data, skipping the command's own check.
        PlayerData.set(player("B").func_110124_au(), "activeChannel", "nope");
        String output = run("B: x");
        assertPrintedOnce(output, "[to B] Channel : nope does not exist!");
        // The absence of ": x" shows the message was not delivered in any form.
        assertFalse(output, output.contains(": x"));
    }

    @Test
    public void job4_discordOut() {
        assertPrintedOnce(run("join A", "A: hi there"), "[discord #universe] [A]: hi there");
    }

    @Test
    public void job5_discordIn() {
        String output = run("join A", "join B", "discord universe Carl: hey");
        // Incoming Discord text is shown with the speaker ranked Offline and is not echoed back to
        // Discord.
        assertPrintedOnce(output, "[to A] [U][Offline][Carl]: hey", "[to B] [U][Offline][Carl]: hey");
        assertFalse(output, output.contains("[discord"));
        // Both galaxy and the unknown channel nope deliver nothing from Discord.
        output = run("discord galaxy Carl: x", "discord nope Carl: x");
        assertFalse(output, output.contains("]: x"));
    }

    @Test
    public void job6_ranges() {
        joinCrowd();
        // Each narrower channel reaches fewer of the crowd: galaxy drops F and Discord, system
        // drops J, planetary drops L and S, local keeps only B at 100 blocks, and void reaches no
        // one.
        assertChatReaches("A", "universe", "ABCLSJFd");
        assertChatReaches("A", "galaxy", "ABCLSJ");
        assertChatReaches("A", "system", "ABCLS");
        assertChatReaches("A", "planetary", "ABC");
        assertChatReaches("A", "local", "AB");
        assertChatReaches("A", "void", "");
        // With J moved to 2048, 0 in dimension -2, system from J reaches only J, and planetary
        // from S reaches only S.
        run("tp J -2 2048 64 0");
        assertChatReaches("J", "system", "J");
        assertChatReaches("S", "planetary", "S");
        assertPrintedOnce(run("F: /sgmc setactivechannel planetary", "F: m"), "[to F] Your not in range of planetary");
        // After F moves to 10, 10 near S, planetary from S reaches F as well.
        run("tp F -2 10 64 10");
        assertChatReaches("S", "planetary", "SF");
    }

    @Test
    public void job6_sendReceive() {
        joinCrowd();
        DiscordLink.tiers = uuid -> uuid.equals(player("B").func_110124_au()) ? 2 : 0;
        // contributor from tier 2 B reaches only B, staff from op A reaches A and Discord, and
        // support from B reaches A, B and Discord.
        assertChatReaches("B", "contributor", "B");
        assertChatReaches("A", "staff", "Ad");
        assertChatReaches("B", "support", "ABd");
        // C, with tier 0 and no op, reaches no one on contributor or staff.
        assertChatReaches("C", "contributor", "");
        assertChatReaches("C", "staff", "");
    }

    @Test
    public void job7_dispatch() {
        run("join B");
        String unknown = "[to B] Unknown command, use /sgmc help to list the commands.";
        // No subcommand and an unknown subcommand give the same reply.
        assertPrintedOnce(run("B: /sgmc"), unknown);
        assertPrintedOnce(run("B: /sgmc bogus"), unknown);
        assertPrintedOnce(run("B: /sgmc worldprotection"), "[to B] You do not have permission to use /sgmc worldprotection.");
        assertPrintedOnce(run("B: /sgmc unstuck"), "[to B] You have been teleported to the world spawn!");
        // A line without a name prefix runs as the console, which this command refuses.
        assertPrintedOnce(run("/sgmc listchannels"), "/sgmc listchannels can only be run by a player.");
    }

    @Test
    public void job8_help() {
        run("join B");
        String output = run("B: /sgmc help");
        assertPrintedOnce(output, "[to B] unstuck - Allows", "[to B] setactivechannel - ", "[to B] listchannels - ");
        // split yields one part more than the occurrences when text comes before the first, so 7
        // parts stand for 6 lines to a non-op B.
        assertEquals(output, 7, output.split("\\[to B\\]").length);
        assertPrintedOnce(run("op B", "B: /sgmc help"), "[to B] worldprotection - ");
        output = run("B: /sgmc help chat");
        for (String channel : "universe contributor staff galaxy system planetary local support void".split(" ")) {
            assertPrintedOnce(output, "[to B] " + channel + " - ");
        }
        assertPrintedOnce(output, "[to B] local - Players within 100 blocks in the same world");
    }

    @Test
    public void job31_setActiveChannel() {
        run("join B");
        assertPrintedOnce(run("B: /sgmc setactivechannel local"), "[to B] Your active channel is now local");
        assertPrintedOnce(run("B: hi"), "[to B] [L][Player][B]: hi");
        String output = run("B: /sgmc setactivechannel nope", "B: /sgmc setactivechannel", "B: hi");
        // Three parts mean the usage text appears twice, once for the unknown channel nope and
        // once for the missing name.
        assertEquals(output, 3, output.split("Usage: /sgmc setactivechannel NAME \\(see listchannels\\)").length);
        // The active channel stays local after both failed changes.
        assertPrintedOnce(output, "[to B] [L][Player][B]: hi");
    }

    @Test
    public void job32_getActiveChannel() {
        assertPrintedOnce(run("join B", "B: /sgmc getactivechannel"), "[to B] Your active channel is universe");
        // void is accepted as the active channel, although it reaches no one.
        assertPrintedOnce(run("B: /sgmc setactivechannel void", "B: /sgmc getactivechannel"), "[to B] Your active channel is void");
    }

    @Test
    public void job33_listChannels() {
        assertPrintedOnce(run("join B", "B: /sgmc listchannels"),
                "[to B] Channels: universe, contributor, staff, galaxy, system, planetary, local, support, void");
    }
}
