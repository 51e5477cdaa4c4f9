/*
 * Exercises the handlers for CustomNPCs events and world ticks. These cover ranged NPC sounds,
 * location quests, the quest cap, guard reactions, NPC interaction rules, follower and escort
 * quests, hiring, chunk unloading and data kept across a restart. NPC events go through
 * printedByNpcPost, which stores in the cancelled field whether the last event was cancelled;
 * tick-driven rules run through run("tick N"). spawnNpc builds follower NPCs on Terra whose
 * "Quest: NAME" title ties them to the quest of that name, and startEscort pairs one with a
 * started quest for the escort tests.
 */
package com.torsario;

import static org.junit.Assert.*;

import net.minecraft.util.math.*;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraftforge.fml.common.eventhandler.Event;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.event.*;
import noppes.npcs.api.handler.data.IQuest;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.roles.*;
import org.junit.Test;

public class NpcAndWorldTest extends ServerTest {
    /** Whether the event last posted by printedByNpcPost was cancelled. */
    boolean cancelled;

    /** Posts on the CustomNPCs bus, keeps whether it was cancelled, returns what was printed meanwhile. */
    String printedByNpcPost(Event event) {
        // cancelled is assigned inside the lambda, so it holds the post's result only after
        // printedBy has run it.
        return printedBy(() -> cancelled = postOnNpcBus(event));
    }

    IQuest createQuest(String name, int type, String... objectives) {
        // Each call adds a new quest category and creates the quest in it, passing type and
        // objectives straight to the CustomNPCs API.
        return NpcAPI.Instance().getQuests().addCategory().create(name, type, objectives);
    }

    void startNewQuest(IPlayer player, String name) {
        // Creates a quest of type 0 with no objectives and starts it at once under its new id.
        player.startQuest(createQuest(name, 0).getId());
    }

    /** An NPC at (0, 64, z) on Terra with a follower role, following the owner if any. */
    EntityCustomNpc spawnNpc(String name, String title, int z, IPlayer owner) {
        // The NPC is created through the API, named, positioned and spawned, and only then given a
        // new follower role, which replaces whatever role it had.
        EntityCustomNpc npc = NpcAPI.Instance().createNPC(world(0)).getMCEntity();
        npc.display.setName(name);
        npc.display.setTitle(title);
        npc.func_70107_b(0, 64, z);
        world(0).func_72838_d(npc);
        npc.roleInterface = new RoleFollower();
        if (owner != null) {
            // With a null owner the NPC follows nobody and is not counted by npcsOwnedBy.
            npc.roleInterface.setFollowing(owner);
        }
        return npc;
    }

    /** A follows E, and holds E's quest. */
    EntityCustomNpc startEscort() {
        run("join A");
        // E spawns at z=2, two blocks from A at the world spawn.
        startNewQuest(npcPlayer("A"), "Escort");
        return spawnNpc("E", "Quest: Escort", 2, npcPlayer("A"));
    }

    long npcsOwnedBy(String name) {
        // Owners are compared by identity with the server's player object, and only NPCs on Terra
        // are counted.
        return world(0).field_72996_f.stream()
                .filter(entity -> entity instanceof EntityCustomNpc && ((EntityCustomNpc) entity).getOwner() == player(name))
                .count();
    }

    @Test
    public void job49_rangedSound() {
        // B is 100 blocks away along z, while A stands next to the gunner at the spawn.
        run("join A", "join B", "tp B 0 0 64 100");
        EntityCustomNpc gunner = spawnNpc("G", "", 0, null);
        // A sound in the flansmod namespace reaches the nearby player A by its path, "rifle". The
        // same path in the minecraft namespace plays to no one.
        gunner.stats.getRanged().setSound(0, "flansmod:rifle");
        String output = printedByNpcPost(new NpcEvent.RangedLaunchedEvent(gunner.wrappedNPC));
        assertTrue(output, output.contains("[sound to A] rifle") && !output.contains("[sound to B]"));
        gunner.stats.getRanged().setSound(0, "minecraft:rifle");
        assertFalse(printedByNpcPost(new NpcEvent.RangedLaunchedEvent(gunner.wrappedNPC)).contains("sound to"));
    }

    @Test
    public void job50_locationQuest() {
        // A stands at the world spawn, so Old_Post is captured and generated around A.
        run("join A", "op A", "A: /sgmc createstructure Old_Post 0 60 0 false", "A: /sgmc genstructure Old_Post");
        // Quest type 3 with the objective "Old Post" is completed on the next tick, announced as
        // "Old Post : Located".
        IQuest quest = createQuest("Find", 3, "Old Post");
        npcPlayer("A").startQuest(quest.getId());
        assertTrue(run("tick 1").contains("[to A] Old Post : Located"));
        assertTrue(quest.getObjectives(npcPlayer("A"))[0].isCompleted());
        // A completed objective is not announced again on later ticks.
        assertFalse(run("tick 1").contains("Located"));
    }

    @Test
    public void job51_questCap() {
        run("join A");
        IPlayer playerA = npcPlayer("A");
        // Ten quests fill the cap, so the eleventh start is refused and never becomes active.
        for (int i = 0; i < 10; i++) {
            startNewQuest(playerA, "Q" + i);
        }
        int questId = createQuest("Q", 0).getId();
        assertTrue(printedBy(() -> playerA.startQuest(questId)).contains("[to A] You cannot pick up more than 10 quests at a time, complete some of your current ones before trying again."));
        assertFalse(playerA.hasActiveQuest(questId));
    }

    @Test
    public void job52_guardsKilling() {
        run("join V", "join K");
        IPlayer killer = npcPlayer("K");
        // Since 1450 = before + 700 - 250, K began with 1000 points in faction 0.
        killer.addFactionPoints(0, 700);
        EntityCustomNpc guard = spawnNpc("G", "", 5, null);
        EntityCustomNpc farGuard = spawnNpc("F", "", 20, null);
        // Both NPCs share one guard job. Only G, at z=5, reacts and attacks, while F at z=20 stays
        // idle.
        guard.jobInterface = new JobGuard();
        farGuard.jobInterface = guard.jobInterface;
        String output = printedByNpcPost(new PlayerEvent.DiedEvent(npcPlayer("V"), killer));
        assertTrue(output, output.contains("[to K] G: You'll pay for that K!\n[to K] You have lost 250 reputation with Default for killing V, who is Neutral with Default\n[to K] Your reputation is now Neutral with Default"));
        assertEquals(1450, killer.getFactionPoints(0));
        assertTrue(guard.wrappedNPC.isAttacking() && !farGuard.wrappedNPC.isAttacking());
        // A second death report for the same pair prints nothing.
        assertEquals("", printedByNpcPost(new PlayerEvent.DiedEvent(npcPlayer("V"), killer)));
    }

    @Test
    public void job53_guardsHurt() {
        run("join V", "join K");
        EntityCustomNpc guard = spawnNpc("G", "", 5, null);
        EntityCustomNpc pirate = spawnNpc("R", "", 0, null);
        guard.jobInterface = new JobGuard();
        // Pirates is created after Default (id 0), so it gets id 1, the value added to
        // attackFactions below.
        pirate.setFaction(NpcAPI.Instance().getFactions().create("Pirates", 0).getId());
        // Damage between two players makes the guard warn the attacker. Damage by an NPC draws the
        // guard's help only once the guard's faction lists the attacker's faction as hostile.
        assertTrue(printedByNpcPost(new PlayerEvent.DamagedEvent(npcPlayer("V"), npcPlayer("K"))).contains("[to K] G: Watch out, K, you keep that up we'll have trouble!"));
        assertEquals("", printedByNpcPost(new PlayerEvent.DamagedEvent(npcPlayer("V"), pirate.wrappedNPC)));
        guard.getFaction().attackFactions.add(1);
        assertTrue(printedByNpcPost(new PlayerEvent.DamagedEvent(npcPlayer("V"), pirate.wrappedNPC)).contains("[to V] G: I'll lend a hand, V!"));
    }

    @Test
    public void job54_interact() {
        run("join A", "join B");
        IPlayer playerA = npcPlayer("A");
        startNewQuest(playerA, "Escort");
        EntityCustomNpc escort = spawnNpc("E", "Quest: Escort", 2, null);
        EntityCustomNpc stranger = spawnNpc("X", "", 4, null);
        spawnNpc("E2", "Quest: Escort", 3, null);
        // Both NPCs titled for the Escort quest, E and E2, start following A, while X, which has
        // no quest title, does not; the interaction itself is cancelled.
        String output = printedByNpcPost(new NpcEvent.InteractEvent(escort.wrappedNPC, playerA));
        assertTrue(output, cancelled && output.contains("[to A] E: Lets get a move on!") && output.contains("[to A] E2: Lets get a move on!"));
        assertEquals(2, npcsOwnedBy("A"));
        // Three more owned followers make five, which blocks interaction with any further NPC.
        for (int i = 0; i < 3; i++) {
            spawnNpc("F", "", 6, playerA);
        }
        output = printedByNpcPost(new NpcEvent.InteractEvent(stranger.wrappedNPC, playerA));
        assertTrue(output, cancelled && output.contains("[to A] You cant interact with X whilst you have 5 other active followers."));
        // An NPC already following B answers A that it is busy.
        output = printedByNpcPost(new NpcEvent.InteractEvent(spawnNpc("Y", "", 7, npcPlayer("B")).wrappedNPC, playerA));
        assertTrue(output, cancelled && output.contains("[to A] Y: I'm busy...."));
    }

    @Test
    public void job55_contributorNpc() {
        run("join A");
        EntityCustomNpc shopkeeper = spawnNpc("S", "Contributor: Shop", 2, null);
        String output = printedByNpcPost(new NpcEvent.InteractEvent(shopkeeper.wrappedNPC, npcPlayer("A")));
        // A "Contributor:" title refuses players without a tier. Once the tier lookup returns 2
        // for everyone, the interaction goes ahead uncancelled.
        assertTrue(output, cancelled && output.contains("[to A] S will only interact with Contributors."));
        discordlink.DiscordLink.tiers = uuid -> 2;
        printedByNpcPost(new NpcEvent.InteractEvent(shopkeeper.wrappedNPC, npcPlayer("A")));
        assertFalse(cancelled);
    }

    @Test
    public void job56_reputationTitles() {
        run("join A");
        IPlayer playerA = npcPlayer("A");
        String refusals = "";
        String output = "";
        // Points accumulate: 0, then -600, then +1200, so the net change is 0, -600 and +600.
        for (int points : new int[] {0, -600, 1200}) {
            playerA.addFactionPoints(0, points);
            for (String title : new String[] {"Unfriendly: S", "Neutral: S", "Friendly: S"}) {
                output += printedByNpcPost(new NpcEvent.InteractEvent(spawnNpc("S", title, 2, null).wrappedNPC, playerA));
                refusals += cancelled ? 1 : 0;
            }
        }
        // The string reads in groups of three, one per points step, in the title order Unfriendly,
        // Neutral, Friendly, where 1 means refused. At the start only Neutral accepts, after -600
        // only Unfriendly does, and after +600 both Neutral and Friendly do.
        assertEquals("101011100", refusals);
        assertTrue(output, output.contains("[to A] S will only interact with those who have Friendly reputation with Default"));
    }

    @Test
    public void job57_followerLeftBehind() {
        EntityCustomNpc escort = startEscort();
        EntityCustomNpc follower = spawnNpc("F", "Quest: Other", 2, npcPlayer("A"));
        createQuest("Other", 0);
        // F's quest "Other" exists but A has not started it, so the tick sends F away and kills it
        // while E stays.
        assertTrue(run("tick 1").contains("[to A] F has left your side as you no longer have any quests associated with this follower."));
        assertTrue(follower.field_70128_L && !escort.field_70128_L);
        // Moving A to z=40 leaves E at z=2 far behind, which removes E and fails the escort quest.
        String output = run("tp A 0 0 64 40");
        assertTrue(output, output.contains("[to A] E has fallen too far behind and has left your side!\n[to A] You have failed: Escort!"));
        assertTrue(escort.field_70128_L && npcPlayer("A").getActiveQuests().length == 0);
    }

    @Test
    public void job58_logoutFailsQuests() {
        EntityCustomNpc escort = startEscort();
        IPlayer playerA = npcPlayer("A");
        // Logging out during an escort fails the quest and removes the escort.
        assertTrue(run("leave A").contains("[to A] You have failed: Escort as  you are logging out during the mission!"));
        assertTrue(escort.field_70128_L && playerA.getActiveQuests().length == 0);
    }

    @Test
    public void job59_followerDeath() {
        EntityCustomNpc escort = startEscort();
        assertTrue(printedByNpcPost(new NpcEvent.DiedEvent(escort.wrappedNPC)).contains("[to A] You have failed: Escort as E has died!"));
        assertEquals(0, npcPlayer("A").getActiveQuests().length);
    }

    @Test
    public void job60_timerEndsQuests() {
        EntityCustomNpc escort = startEscort();
        // Timer id 2 is ignored; only id 1 ends the escort with a farewell and a failed quest.
        assertEquals("", printedByNpcPost(new NpcEvent.TimerEvent(escort.wrappedNPC, 2)));
        String output = printedByNpcPost(new NpcEvent.TimerEvent(escort.wrappedNPC, 1));
        assertTrue(output, output.contains("[to A] E: Alrighty.... we'll try this again later...\n[to A] You have failed: Escort as E has run out of time!"));
        assertTrue(escort.field_70128_L && npcPlayer("A").getActiveQuests().length == 0);
        // a hired escort's own timer
        startNewQuest(npcPlayer("A"), "Escort");
        // Hiring a quest-titled NPC while holding its quest starts a separate timer. 35999 ticks
        // pass silently, and tick 36000, 30 minutes at 20 ticks a second, fails the quest.
        postOnNpcBus(new RoleEvent.FollowerHireEvent(npcPlayer("A"), spawnNpc("F", "Quest: Escort", 4, null).wrappedNPC));
        assertFalse(run("tick 35999").contains("Alrighty"));
        assertTrue(run("tick 1").contains("[to A] You have failed: Escort as F has run out of time!"));
    }

    @Test
    public void job61_questHire() {
        run("join A");
        IPlayer playerA = npcPlayer("A");
        EntityCustomNpc escort = spawnNpc("E", "Quest: Escort", 2, null);
        String output = printedByNpcPost(new RoleEvent.FollowerHireEvent(playerA, escort.wrappedNPC));
        // The hire is cancelled either way. Without the quest E refuses, and with it E follows A,
        // leaving one owned NPC.
        assertTrue(output, cancelled && output.contains("[to A] E: Sorry, I cant help you right now..."));
        startNewQuest(playerA, "Escort");
        output = printedByNpcPost(new RoleEvent.FollowerHireEvent(playerA, escort.wrappedNPC));
        assertTrue(output, cancelled && output.contains("[to A] E: Lets get a move on!"));
        assertEquals(1, npcsOwnedBy("A"));
    }

    @Test
    public void job62_hireResetsTypes() {
        run("join A");
        EntityCustomNpc hireling = spawnNpc("H", "", 2, null);
        hireling.ais.setMovingType(2);
        // A hire resets the moving type to 0 and sets the respawn type to 3.
        printedByNpcPost(new RoleEvent.FollowerHireEvent(npcPlayer("A"), hireling.wrappedNPC));
        assertEquals(0, hireling.ais.getMovingType());
        assertEquals(3, hireling.stats.getRespawnType());
    }

    @Test
    public void job63_chunkUnloader() {
        // Base at x=3200 lies in chunk 200 and A at x=1000 in chunk 62, and chunk 100 gets a
        // persistent ticket.
        run("join A", "op A", "tp A 0 3200 64 0", "A: /sgmc setrootspawn Base false", "tp A 0 1000 64 0");
        world(0).getPersistentChunks().put(new ChunkPos(100, 0), "t");
        ChunkProviderServer chunks = world(0).func_72863_F();
        int[] chunkCoordinates = {0, 0, 1, 0, 62, 0, 63, 0, 100, 0, 101, 0, 102, 0, 103, 0, 200, 0, 201, 0, 6, 6, 50, 50, 62, 2, 104, 0};
        // Loads the 14 chunks listed as x, z pairs.
        for (int i = 0; i < 28; i += 2) {
            chunks.func_186025_d(chunkCoordinates[i], chunkCoordinates[i + 1]);
        }
        // Ticks until world time 6000, when the unloader queues 4 chunks, which stay loaded until
        // the next tick.
        String output = run("tick " + (6000 - world(0).func_82737_E()));
        assertTrue(output, output.contains("Queued 4 chunks for unload in dimension 0 ") && chunks.func_186026_b(50, 50) != null);
        run("tick 1");
        // The first ten chunks stay loaded: 0 and 1 near the world spawn, 62 and 63 around A, 100
        // to 103 next to the ticket, and 200 and 201 around Base. (6,6), (50,50), (62,2) and
        // (104,0) are gone.
        for (int i = 0; i < 28; i += 2) {
            assertEquals("" + i, i < 20, chunks.func_186026_b(chunkCoordinates[i], chunkCoordinates[i + 1]) != null);
        }
    }

    @Test
    public void job64_dataSurvivesRestart() throws Exception {
        // From (40,70,40), A sets the default spawn, a root spawn, a Post location with a new
        // Natives faction, and world protection, all before the restart.
        run("join A", "op A", "tp A 0 40 70 40", "A: /sgmc setdefaultspawn", "A: /sgmc setrootspawn Base false",
                "A: /sgmc createstructure Post 40 66 40 false", "A: /sgmc genstructurenewrace Post", "A: /sgmc worldprotection true");
        restart();
        // worldprotection without an argument toggles, so "now off" shows protection came back on
        // after the restart. B, a new player, still appears at the saved default spawn.
        String output = run("join A", "op A", "join B", "A: /sgmc listrootspawns", "A: /sgmc locations", "A: /sgmc worldprotection");
        assertTrue(output, output.contains("[to A] Welcome back to TorsaRio!") && output.contains("[to A] Base|0|") && output.contains("[to A] Name: Post") && output.contains(" Natives\n")
                && output.contains("[to A] World protection is now off"));
        assertEquals(new BlockPos(40, 70, 40), player("B").func_180425_c());
    }
}
