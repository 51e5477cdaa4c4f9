package com.torsario;

import static org.junit.Assert.*;

import com.torsario.command.RootCommand;
import com.torsario.data.PlayerData;
import discordlink.DiscordLink;
import java.io.File;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.world.BlockEvent;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.event.QuestEvent;
import org.junit.Test;

public class ChatTest extends ServerTest {
    /** Each text printed exactly once. */
    private static void has(String o, String... s) {
        for (String x : s) assertTrue(x + "\n" + o, o.contains(x) && o.indexOf(x) == o.lastIndexOf(x));
    }

    /** s chats m on ch; who: the players that get it, d if forwarded to Discord. */
    private void say(String s, String ch, String who) {
        String o = run(s + ": /sgmc setactivechannel " + ch, s + ": m");
        for (String p : "ABCLSJFd".split(""))
            assertEquals(ch + " " + p + "\n" + o, who.contains(p), o.contains(p.equals("d")
                    ? "[discord #" + ch + "] [" + s + "]: m" : "[to " + p + "] [" + ch.substring(0, 1).toUpperCase() + "]["));
    }

    /** A (op) at Terra spawn, B 100 and C 500 blocks off, L on Luna, S on station 1, J on Jovia, F in FTL. */
    private void crowd() {
        for (String p : "ABCLSJF".split("")) run("join " + p);
        run("op A", "tp B 0 100 64 0", "tp C 0 500 64 0", "tp L 2 0 64 0", "tp S -2 0 64 0", "tp J 4 0 64 0",
                "tp F -2 5000 64 5000");
    }

    @Test
    public void job1_start() {
        assertTrue(server.commands.get("sgmc") instanceof RootCommand);
        assertTrue(new File(folder.getRoot(), "config/torsario/structures").isDirectory());
        has(run("join A", "op A", "A: /sgmc worldprotection"), "[to A] Welcome to TorsaRio!");
        EntityPlayerMP a = player("A");
        assertTrue(post(new ServerChatEvent(a, "hi")));
        has(run("tick 1"), "[to A] [U][Admin][A]: hi");
        assertTrue(post(new BlockEvent.BreakEvent(a.field_70170_p, a.func_180425_c(), a)));
        IPlayer ip = (IPlayer) NpcAPI.Instance().getIEntity(a);
        for (int i = 0; i < 10; i++) ip.activeQuests.put(i, null);
        assertTrue(postNpc(new QuestEvent.QuestStartEvent(ip, null)));
    }

    @Test
    public void job2_chat() {
        String o = run("join A", "join B", "op B", "A: hi");
        has(o, "[to A] [U][Player][A]: hi", "[to B] [U][Player][A]: hi");
        assertFalse(o, o.contains("<A>"));
        has(run("B: yo"), "[to A] [U][Admin][B]: yo");
    }

    @Test
    public void job3_refusedChat() {
        run("join B", "tp B -2 5000 64 5000", "B: /sgmc setactivechannel staff");
        has(run("B: x"), "[to B] You cannot chat in staff");
        run("B: /sgmc setactivechannel galaxy");
        has(run("B: x"), "[to B] Your not in range of galaxy");
        PlayerData.set(player("B").func_110124_au(), "activeChannel", "nope");
        String o = run("B: x");
        has(o, "[to B] Channel : nope does not exist!");
        assertFalse(o, o.contains(": x"));
    }

    @Test
    public void job4_discordOut() {
        has(run("join A", "A: hi there"), "[discord #universe] [A]: hi there");
    }

    @Test
    public void job5_discordIn() {
        String o = run("join A", "join B", "discord universe Carl: hey");
        has(o, "[to A] [U][Offline][Carl]: hey", "[to B] [U][Offline][Carl]: hey");
        assertFalse(o, o.contains("[discord"));
        o = run("discord galaxy Carl: x", "discord nope Carl: x");
        assertFalse(o, o.contains("]: x"));
    }

    @Test
    public void job6_ranges() {
        crowd();
        say("A", "universe", "ABCLSJFd");
        say("A", "galaxy", "ABCLSJ");
        say("A", "system", "ABCLS");
        say("A", "planetary", "ABC");
        say("A", "local", "AB");
        say("A", "void", "");
        say("J", "system", "J");
        say("S", "planetary", "S");
        has(run("F: /sgmc setactivechannel planetary", "F: m"), "[to F] Your not in range of planetary");
    }

    @Test
    public void job6_sendReceive() {
        crowd();
        DiscordLink.tiers = u -> u.equals(player("B").func_110124_au()) ? 2 : 0;
        say("B", "contributor", "B");
        say("A", "staff", "Ad");
        say("B", "support", "ABd");
        say("C", "contributor", "");
        say("C", "staff", "");
    }

    @Test
    public void job7_dispatch() {
        run("join B");
        String u = "[to B] Unknown command, use /sgmc help to list the commands.";
        has(run("B: /sgmc"), u);
        has(run("B: /sgmc bogus"), u);
        has(run("B: /sgmc worldprotection"), "[to B] You do not have permission to use /sgmc worldprotection.");
        has(run("B: /sgmc unstuck"), "[to B] You have been teleported to the world spawn!");
        has(run("/sgmc listchannels"), "/sgmc listchannels can only be run by a player.");
    }

    @Test
    public void job8_help() {
        run("join B");
        String o = run("B: /sgmc help");
        has(o, "[to B] unstuck - Allows", "[to B] setactivechannel - ", "[to B] listchannels - ");
        assertEquals(o, 7, o.split("\\[to B\\]").length);
        has(run("op B", "B: /sgmc help"), "[to B] worldprotection - ");
        o = run("B: /sgmc help chat");
        for (String c : "universe contributor staff galaxy system planetary local support void".split(" "))
            has(o, "[to B] " + c + " - ");
        has(o, "[to B] local - Players within 100 blocks in the same world");
    }

    @Test
    public void job31_setActiveChannel() {
        run("join B");
        has(run("B: /sgmc setactivechannel local"), "[to B] Your active channel is now local");
        has(run("B: hi"), "[to B] [L][Player][B]: hi");
        String o = run("B: /sgmc setactivechannel nope", "B: /sgmc setactivechannel", "B: hi");
        assertEquals(o, 3, o.split("Usage: /sgmc setactivechannel NAME \\(see listchannels\\)").length);
        has(o, "[to B] [L][Player][B]: hi");
    }

    @Test
    public void job32_getActiveChannel() {
        has(run("join B", "B: /sgmc getactivechannel"), "[to B] Your active channel is universe");
        has(run("B: /sgmc setactivechannel void", "B: /sgmc getactivechannel"), "[to B] Your active channel is void");
    }

    @Test
    public void job33_listChannels() {
        has(run("join B", "B: /sgmc listchannels"),
                "[to B] Channels: universe, contributor, staff, galaxy, system, planetary, local, support, void");
    }
}
