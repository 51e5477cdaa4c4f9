package com.torsario;

import static org.junit.Assert.*;

import java.io.*;
import net.minecraft.util.math.*;
import net.minecraft.world.World;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.eventhandler.Event;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.event.*;
import noppes.npcs.api.handler.data.IQuest;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.roles.*;
import org.junit.Test;

public class NpcAndWorldTest extends ServerTest {
    boolean c;

    String cap(Runnable r) {
        PrintStream o = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        System.setOut(new PrintStream(b));
        try { r.run(); } finally { System.setOut(o); }
        return b.toString();
    }

    String np(Event e) { return cap(() -> c = postNpc(e)); }
    World w() { return DimensionManager.getWorld(0); }
    IPlayer ip(String n) { return (IPlayer) NpcAPI.Instance().getIEntity(player(n)); }
    IQuest q(String n, int t, String... o) { return NpcAPI.Instance().getQuests().addCategory().create(n, t, o); }
    void go(IPlayer p, String n) { p.startQuest(q(n, 0).getId()); }

    EntityCustomNpc npc(String name, String title, int z, IPlayer owner) {
        EntityCustomNpc n = NpcAPI.Instance().createNPC(w()).getMCEntity();
        n.display.setName(name);
        n.display.setTitle(title);
        n.func_70107_b(0, 64, z);
        w().func_72838_d(n);
        n.roleInterface = new RoleFollower();
        if (owner != null) n.roleInterface.setFollowing(owner);
        return n;
    }

    /** A follows E, and holds E's quest. */
    EntityCustomNpc esc() {
        run("join A");
        go(ip("A"), "Escort");
        return npc("E", "Quest: Escort", 2, ip("A"));
    }

    long owned(String p) { return w().field_72996_f.stream().filter(e -> e instanceof EntityCustomNpc && ((EntityCustomNpc) e).getOwner() == player(p)).count(); }

    @Test public void job49_rangedSound() {
        run("join A", "join B", "tp B 0 0 64 100");
        EntityCustomNpc n = npc("G", "", 0, null);
        n.stats.getRanged().setSound(0, "flansmod:rifle");
        String o = np(new NpcEvent.RangedLaunchedEvent(n.wrappedNPC));
        assertTrue(o, o.contains("[sound to A] rifle") && !o.contains("[sound to B]"));
        n.stats.getRanged().setSound(0, "minecraft:rifle");
        assertFalse(np(new NpcEvent.RangedLaunchedEvent(n.wrappedNPC)).contains("sound to"));
    }

    @Test public void job50_locationQuest() {
        run("join A", "op A", "A: /sgmc createstructure Old_Post 0 60 0 false", "A: /sgmc genstructure Old_Post");
        IQuest q = q("Find", 3, "Old Post");
        ip("A").startQuest(q.getId());
        assertTrue(run("tick 1").contains("[to A] Old Post : Located"));
        assertTrue(q.getObjectives(ip("A"))[0].isCompleted());
        assertFalse(run("tick 1").contains("Located"));
    }

    @Test public void job51_questCap() {
        run("join A");
        IPlayer p = ip("A");
        for (int i = 0; i < 10; i++) go(p, "Q" + i);
        int id = q("Q", 0).getId();
        assertTrue(cap(() -> p.startQuest(id)).contains("[to A] You cannot pick up more than 10 quests at a time, complete some of your current ones before trying again."));
        assertFalse(p.hasActiveQuest(id));
    }

    @Test public void job52_guardsKilling() {
        run("join V", "join K");
        IPlayer k = ip("K");
        k.addFactionPoints(0, 700);
        EntityCustomNpc g = npc("G", "", 5, null), far = npc("F", "", 20, null);
        g.jobInterface = far.jobInterface = new JobGuard();
        String o = np(new PlayerEvent.DiedEvent(ip("V"), k));
        assertTrue(o, o.contains("[to K] G: You'll pay for that K!\n[to K] You have lost 250 reputation with Default for killing V, who is Neutral with Default\n[to K] Your reputation is now Neutral with Default"));
        assertEquals(1450, k.getFactionPoints(0));
        assertTrue(g.wrappedNPC.isAttacking() && !far.wrappedNPC.isAttacking());
        assertEquals("", np(new PlayerEvent.DiedEvent(ip("V"), k)));
    }

    @Test public void job53_guardsHurt() {
        run("join V", "join K");
        EntityCustomNpc g = npc("G", "", 5, null), r = npc("R", "", 0, null);
        g.jobInterface = new JobGuard();
        r.setFaction(NpcAPI.Instance().getFactions().create("Pirates", 0).getId());
        assertTrue(np(new PlayerEvent.DamagedEvent(ip("V"), ip("K"))).contains("[to K] G: Watch out, K, you keep that up we'll have trouble!"));
        assertEquals("", np(new PlayerEvent.DamagedEvent(ip("V"), r.wrappedNPC)));
        g.getFaction().attackFactions.add(1);
        assertTrue(np(new PlayerEvent.DamagedEvent(ip("V"), r.wrappedNPC)).contains("[to V] G: I'll lend a hand, V!"));
    }

    @Test public void job54_interact() {
        run("join A", "join B");
        IPlayer a = ip("A");
        go(a, "Escort");
        EntityCustomNpc e = npc("E", "Quest: Escort", 2, null), x = npc("X", "", 4, null);
        npc("E2", "Quest: Escort", 3, null);
        String o = np(new NpcEvent.InteractEvent(e.wrappedNPC, a));
        assertTrue(o, c && o.contains("[to A] E: Lets get a move on!") && o.contains("[to A] E2: Lets get a move on!"));
        assertEquals(2, owned("A"));
        for (int i = 0; i < 3; i++) npc("F", "", 6, a);
        o = np(new NpcEvent.InteractEvent(x.wrappedNPC, a));
        assertTrue(o, c && o.contains("[to A] You cant interact with X whilst you have 5 other active followers."));
        o = np(new NpcEvent.InteractEvent(npc("Y", "", 7, ip("B")).wrappedNPC, a));
        assertTrue(o, c && o.contains("[to A] Y: I'm busy...."));
    }

    @Test public void job55_contributorNpc() {
        run("join A");
        EntityCustomNpc n = npc("S", "Contributor: Shop", 2, null);
        String o = np(new NpcEvent.InteractEvent(n.wrappedNPC, ip("A")));
        assertTrue(o, c && o.contains("[to A] S will only interact with Contributors."));
        discordlink.DiscordLink.tiers = u -> 2;
        np(new NpcEvent.InteractEvent(n.wrappedNPC, ip("A")));
        assertFalse(c);
    }

    @Test public void job56_reputationTitles() {
        run("join A");
        IPlayer a = ip("A");
        String r = "", o = "";
        for (int add : new int[] {0, -600, 1200}) {
            a.addFactionPoints(0, add);
            for (String t : new String[] {"Unfriendly: S", "Neutral: S", "Friendly: S"}) {
                o += np(new NpcEvent.InteractEvent(npc("S", t, 2, null).wrappedNPC, a));
                r += c ? 1 : 0;
            }
        }
        assertEquals("101011100", r);
        assertTrue(o, o.contains("[to A] S will only interact with those who have Friendly reputation with Default"));
    }

    @Test public void job57_followerLeftBehind() {
        EntityCustomNpc e = esc(), f = npc("F", "Quest: Other", 2, ip("A"));
        q("Other", 0);
        assertTrue(run("tick 1").contains("[to A] F has left your side as you no longer have any quests associated with this follower."));
        assertTrue(f.field_70128_L && !e.field_70128_L);
        String o = run("tp A 0 0 64 40");
        assertTrue(o, o.contains("[to A] E has fallen too far behind and has left your side!\n[to A] You have failed: Escort!"));
        assertTrue(e.field_70128_L && ip("A").getActiveQuests().length == 0);
    }

    @Test public void job58_logoutFailsQuests() {
        EntityCustomNpc e = esc();
        IPlayer a = ip("A");
        assertTrue(run("leave A").contains("[to A] You have failed: Escort as  you are logging out during the mission!"));
        assertTrue(e.field_70128_L && a.getActiveQuests().length == 0);
    }

    @Test public void job59_followerDeath() {
        EntityCustomNpc e = esc();
        assertTrue(np(new NpcEvent.DiedEvent(e.wrappedNPC)).contains("[to A] You have failed: Escort as E has died!"));
        assertEquals(0, ip("A").getActiveQuests().length);
    }

    @Test public void job60_timerEndsQuests() {
        EntityCustomNpc e = esc();
        assertEquals("", np(new NpcEvent.TimerEvent(e.wrappedNPC, 2)));
        String o = np(new NpcEvent.TimerEvent(e.wrappedNPC, 1));
        assertTrue(o, o.contains("[to A] E: Alrighty.... we'll try this again later...\n[to A] You have failed: Escort as E has run out of time!"));
        assertTrue(e.field_70128_L && ip("A").getActiveQuests().length == 0);
    }

    @Test public void job61_questHire() {
        run("join A");
        IPlayer a = ip("A");
        EntityCustomNpc e = npc("E", "Quest: Escort", 2, null);
        String o = np(new RoleEvent.FollowerHireEvent(a, e.wrappedNPC));
        assertTrue(o, c && o.contains("[to A] E: Sorry, I cant help you right now..."));
        go(a, "Escort");
        o = np(new RoleEvent.FollowerHireEvent(a, e.wrappedNPC));
        assertTrue(o, c && o.contains("[to A] E: Lets get a move on!"));
        assertEquals(1, owned("A"));
    }

    @Test public void job62_hireResetsTypes() {
        run("join A");
        EntityCustomNpc n = npc("H", "", 2, null);
        n.ais.setMovingType(2);
        np(new RoleEvent.FollowerHireEvent(ip("A"), n.wrappedNPC));
        assertEquals(0, n.ais.getMovingType());
        assertEquals(3, n.stats.getRespawnType());
    }

    @Test public void job63_chunkUnloader() {
        run("join A", "op A", "tp A 0 3200 64 0", "A: /sgmc setrootspawn Base false", "tp A 0 1000 64 0");
        w().getPersistentChunks().put(new ChunkPos(100, 0), "t");
        ChunkProviderServer p = w().func_72863_F();
        int[] all = {0, 0, 1, 0, 62, 0, 63, 0, 100, 0, 101, 0, 102, 0, 103, 0, 200, 0, 201, 0, 6, 6, 50, 50, 62, 2, 104, 0};
        for (int i = 0; i < 28; i += 2) p.func_186025_d(all[i], all[i + 1]);
        String o = run("tick " + (6000 - w().func_82737_E()));
        assertTrue(o, o.contains("Queued 4 chunks for unload in dimension 0 ") && p.func_186026_b(50, 50) != null);
        run("tick 1");
        for (int i = 0; i < 28; i += 2) assertEquals("" + i, i < 20, p.func_186026_b(all[i], all[i + 1]) != null);
    }

    @Test public void job64_dataSurvivesRestart() throws Exception {
        run("join A", "op A", "tp A 0 40 70 40", "A: /sgmc setdefaultspawn", "A: /sgmc setrootspawn Base false",
            "A: /sgmc createstructure Post 40 66 40 false", "A: /sgmc genstructure Post", "A: /sgmc worldprotection true");
        restart();
        String o = run("join A", "op A", "join B", "A: /sgmc listrootspawns", "A: /sgmc locations", "A: /sgmc worldprotection");
        assertTrue(o, o.contains("[to A] Welcome back to TorsaRio!") && o.contains("[to A] Base|0|") && o.contains("[to A] Name: Post")
            && o.contains("[to A] World protection is now off"));
        assertEquals(new BlockPos(40, 70, 40), player("B").func_180425_c());
    }
}
