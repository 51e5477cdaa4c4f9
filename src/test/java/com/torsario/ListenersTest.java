/*
 * Checks the server's event listeners by posting game events directly or driving them through
 * console commands, then reading replies, audit lines and the changed world. The tests cover login
 * greetings, the dimension audit log, clones sent back from other dimensions, entity culling and
 * respawn placement. They also cover the protection rules for block clicks, vehicles, explosions,
 * mob spawns and block edits. Most protection tests first call protectTerraAndStation, which
 * leaves op A standing on protected station 1 and sets playerA, and respawnFrom needs playerA to
 * be set.
 */
package com.torsario;

import static net.minecraft.util.EnumHand.MAIN_HAND;
import static net.minecraft.util.EnumHand.OFF_HAND;
import static org.junit.Assert.*;

import com.torsario.data.*;
import discordlink.DiscordLink;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import net.minecraft.entity.*;
import net.minecraft.entity.player.*;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.*;
import net.minecraft.world.*;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent.Clone;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.*;
import net.minecraftforge.event.world.*;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.gameevent.PlayerEvent.*;
import noppes.npcs.entity.EntityCustomNpc;
import org.junit.Test;
import zmaster587.advancedRocketry.api.dimension.IDimensionProperties.Atmosphere;
import zmaster587.advancedRocketry.dimension.*;

public class ListenersTest extends ServerTest {
    /**
     * Set by protectTerraAndStation or by the test itself and read by respawnFrom. job41 and job45
     * assign it again after A rejoins.
     */
    EntityPlayerMP playerA;

    String auditLog() throws IOException {
        // The whole audit log is read from the test folder on each call, so a check sees every
        // line written so far.
        return new String(Files.readAllBytes(folder.getRoot().toPath().resolve("config/torsario/audit.log")));
    }

    /** Op A protects Terra and, by spawn Orb, station 1, and stays there. */
    void protectTerraAndStation() {
        // x=0 on dimension -2 is inside station 1, and a protected root spawn there is what marks
        // the station as protected.
        run("join A", "op A", "A: /sgmc worldprotection true", "tp A -2 0 64 0", "A: /sgmc setrootspawn Orb true");
        playerA = player("A");
    }

    /** A respawns as if died on the dimension, returns what was printed. */
    String respawnFrom(String previousDimension) {
        // The respawn handler reads prevDim from player data, so setting it first makes the
        // handler treat A as having died on that dimension.
        PlayerData.set(playerA.func_110124_au(), "prevDim", previousDimension);
        return printedByPost(new PlayerRespawnEvent(playerA));
    }

    @Test
    public void job37_login() {
        // B is a new player, so B gets the first-time greeting and the inactive contributor notice
        // and is placed at the default spawn A set on dimension 2.
        String output = run("join A", "op A", "tp A 2 5 64 5", "A: /sgmc setdefaultspawn", "join B");
        assertTrue(output, output.contains("[to B] Welcome to TorsaRio!\n[to B] Contributor Status Inactive... please consider subscribing at https://support.example/server!\n"));
        assertAt(player("B"), 2, 5, 64, 5);
        // Replacing the tier lookup with one that returns 2 for every UUID makes B an active
        // tier-2 contributor on the next login. Only the operator A gets the staff line.
        DiscordLink.tiers = uuid -> 2;
        output = run("leave B", "join B");
        assertTrue(output, output.contains("[to B] Welcome back to TorsaRio!\n[to B] Contributor Status Active, Tier 2.\n") && !output.contains("Staff"));
        assertTrue(printedByPost(new PlayerLoggedInEvent(player("A"))).contains("[to A] Staff permissions enabled!"));
    }

    @Test
    public void job38_dimensionAudit() throws Exception {
        run("join A", "tp A 2 0 64 0");
        // A dimension change is audited with the player's new position and dimension. B's first
        // join counts as a move from Terra to Luna because the default spawn is on Luna.
        assertTrue(auditLog().contains("A (0,64,0 on 2) has transited from Terra to Luna\n"));
        run("op A", "tp A 2 5 64 5", "A: /sgmc setdefaultspawn", "join B");
        assertTrue(auditLog().contains("B (5,64,5 on 2) has transited from Terra to Luna\n"));
    }

    @Test
    public void job39_clone() throws Exception {
        run("join A");
        // A world for dimension -1 is created and registered so the clones have a world to live
        // in.
        World nether = new World(-1);
        net.minecraftforge.common.DimensionManager.setWorld(-1, nether);
        EntityPlayerMP netherClone = new EntityPlayerMP(nether, "A");
        EntityPlayerMP creativeClone = new EntityPlayerMP(nether, "A");
        EntityPlayerMP stationClone = new EntityPlayerMP(world(-2), "A");
        // A death clone in the nether is refused: it is sent back to (0,64,0) on dimension 0,
        // prevDim is recorded as 0, and the death is audited.
        assertTrue(printedByPost(new Clone(netherClone, player("A"), true)).contains("[to A] Access to the this dimension is not possible in TorsaRio at the moment. You've been teleported back to where you came from.\n"));
        assertAt(netherClone, 0, 0, 64, 0);
        assertEquals("0", PlayerData.getForStatic(netherClone.func_110124_au(), "prevDim"));
        assertTrue(auditLog().contains("A (0,64,0 on 0) has died!"));
        // The clone with field_75098_d set and the non-death clone on the station are both left in
        // their own worlds.
        creativeClone.field_71075_bZ.field_75098_d = true;
        post(new Clone(creativeClone, player("A"), false));
        post(new Clone(stationClone, player("A"), false));
        assertTrue(creativeClone.field_70170_p == nether && stationClone.field_70170_p == world(-2));
    }

    @Test
    public void job40_cull() {
        World hub = world(-102);
        // Indices 0 to 998 add 999 living entities, 999 to 1998 add 1000 bare entities, and the
        // remaining 8001 are players, 10000 in all. That count triggers nothing, while one more
        // player (10001) makes the cull remove the 1000 bare entities.
        for (int i = 0; i < 10000; i++) {
            if (i < 999) {
                hub.func_72838_d(new EntityLivingBase(hub));
            } else if (i < 1999) {
                hub.func_72838_d(new Entity(hub));
            } else {
                hub.func_72838_d(new EntityPlayer(hub, "p" + i));
            }
        }
        assertFalse(run("tick 1").contains("Removed"));
        hub.func_72838_d(new EntityPlayer(hub, "q"));
        assertTrue(run("tick 1").contains("[discord #main] Removed : 1000 of problem entity type: net.minecraft.entity.Entity on : -102"));
        // Only bare Entity instances are marked dead; living entities and players survive.
        for (Entity entity : hub.field_72996_f) {
            assertEquals(entity.getClass() == Entity.class, entity.field_70128_L);
        }
    }

    @Test
    public void job41_respawn() throws Exception {
        run("join A", "op A", "tp A -102 0 64 0");
        playerA = player("A");
        // With no root spawn anywhere, the handler falls back to the default spawn at (0,64,0) on
        // dimension 0.
        assertTrue(respawnFrom("0").contains("[to A] Respawning you at the default spawn, as an error was encountered handling your respawn.\n"));
        assertAt(playerA, 0, 0, 64, 0);
        assertNull(SpawnData.getNearestSpawnForPlayer(playerA, null));
        run("tp A -102 0 64 0", "A: /sgmc setrootspawn Hub false");
        // A bed on dimension 0 takes precedence over the Hub spawn. Without a bed, A lands 16 to
        // 31 blocks along x from x=100, near Terra's stargate.
        playerA.setSpawnChunk(new BlockPos(7, 70, 7), false, 0);
        assertTrue(respawnFrom("0").contains("[to A] Respawning at your bed on: Terra\n"));
        assertAt(playerA, 0, 7, 70, 7);
        playerA.setSpawnChunk(null, false, 0);
        assertTrue(respawnFrom("0").contains("[to A] Respawning near the stargate for: Terra as you have no bed set\n"));
        int distanceFromGate = Math.abs(playerA.func_180425_c().func_177958_n() - 100);
        assertTrue(distanceFromGate >= 16 && distanceFromGate < 32);
        // Dying on Ares puts A at (0,64,0) on dimension 3 itself and writes an audit line.
        respawnFrom("3");
        assertAt(playerA, 3, 0, 64, 0);
        assertTrue(auditLog().contains(" is respawning at 0,64,0 on dimension : 3\n"));
        // nearest: Ares protected, Orb refused, Jovia at a black hole
        run("A: /sgmc worldprotection true");
        // A is on Ares after the last respawn, so that call protected Ares, and the restart keeps
        // it protected.
        restart();
        // The Orb spawn on the station requires faction 0 reputation between 2000 and 3000.
        run("join A", "op A", "tp A -2 0 64 0", "A: /sgmc setrootspawn Orb true 0 2000 3000");
        playerA = player("A");
        DimensionProperties jovia = DimensionManager.getInstance().getDimensionProperties(4);
        // Jovia is given air and loses its gas giant flag, so neither of these can be why Jovia is
        // passed over.
        jovia.atmosphere = Atmosphere.AIR;
        jovia.gasGiant = false;
        // Respawns from Terra, an unknown dimension, Ares, the Hub, Luna and Jovia all land on the
        // Hub, and each message gives the distance from where A died. The name "x" counts as FTL
        // at 0 SDU.
        String output = respawnFrom("0") + respawnFrom("x") + respawnFrom("3") + respawnFrom("-102") + respawnFrom("2") + respawnFrom("4");
        for (String distance : new String[] {"40 SDU from the orbit of Terra", "0 SDU from  in FTL", "90 SDU from  Ares", "0 SDU from  Hub", "40 SDU from  Luna", "5000 SDU from  Jovia"}) {
            assertTrue(output, output.contains("[to A] You have respawned at Hub, controlled by no-one, which is " + distance + " where you died..\n"));
        }
        assertAt(playerA, -102, 0, 64, 0);
    }

    @Test
    public void job42_clicks() {
        protectTerraAndStation();
        // A holds stone in the main hand while standing on the protected station.
        playerA.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Blocks.field_150348_b));
        BlockPos position = playerA.func_180425_c();
        Vec3d hit = new Vec3d(0, 64, 0);
        LeftClickBlock leftClick = new LeftClickBlock(playerA, MAIN_HAND, position, hit);
        RightClickBlock rightClick = new RightClickBlock(playerA, MAIN_HAND, position, hit);
        assertTrue(printedByPost(leftClick).contains("[to A] You cannot interact with blocks here\n"));
        // The left click is cancelled and the right click's item use denied, and two packets end
        // up recorded on A's connection. Off-hand clicks, and clicks with field_75098_d set, are
        // let through.
        assertTrue(post(rightClick) && leftClick.isCanceled() && rightClick.getUseItem() == Event.Result.DENY);
        assertEquals(2, playerA.field_71135_a.sent.size());
        assertFalse(post(new LeftClickBlock(playerA, OFF_HAND, position, hit)));
        playerA.field_71075_bZ.field_75098_d = true;
        assertFalse(post(new LeftClickBlock(playerA, MAIN_HAND, position, hit)) || post(new RightClickBlock(playerA, MAIN_HAND, position, hit)));
    }

    @Test
    public void job43_44_livingUpdate() {
        protectTerraAndStation();
        // A mounts a bare entity on the station, and the next tick dismounts A with a message.
        playerA.func_184220_m(new Entity(playerA.field_70170_p));
        EntityCustomNpc hubNpc = new EntityCustomNpc(world(-102));
        EntityCustomNpc terraNpc = new EntityCustomNpc(world(0));
        world(-102).func_72838_d(hubNpc);
        world(0).func_72838_d(terraNpc);
        assertTrue(run("tick 1").contains("[to A] You cannot enter vehicles here\n"));
        assertFalse(playerA.func_184218_aH());
        // The same tick sets spawnCycle to 3 on the Hub's NPC but leaves Terra's NPC at 0.
        assertTrue(hubNpc.stats.spawnCycle == 3 && terraNpc.stats.spawnCycle == 0);
        playerA.func_184220_m(new Entity(playerA.field_70170_p));
        // After moving to Terra, A is still riding the second entity.
        run("tp A 0 0 64 0");
        assertTrue(playerA.func_184218_aH());
    }

    @Test
    public void job45_worldLoad() throws Exception {
        protectTerraAndStation();
        restart();
        // After the restart, protected Terra has both world flags false while the protected
        // station has both true.
        assertFalse(world(0).field_72985_G || world(0).field_72992_H);
        assertTrue(world(-2).field_72985_G && world(-2).field_72992_H);
        // Ares, protected, unloaded, then loaded again by a respawn
        run("join A", "op A");
        playerA = player("A");
        respawnFrom("3");
        run("A: /sgmc worldprotection true");
        // Stopping the server and clearing dimension 3's world makes the next respawn there load
        // Ares again, and the reloaded world again has both flags false.
        server.stop();
        net.minecraftforge.common.DimensionManager.setWorld(3, null);
        respawnFrom("3");
        assertFalse(world(3).field_72985_G || world(3).field_72992_H);
    }

    @Test
    public void job46_explosions() {
        protectTerraAndStation();
        World station = playerA.field_70170_p;
        // An explosion start on protected Terra is cancelled. One on the station at x=600 is not,
        // so the station's protection covers only an area around it.
        assertTrue(post(new ExplosionEvent.Start(world(0), new Explosion(world(0), playerA, 9, 64, 9))));
        assertFalse(post(new ExplosionEvent.Start(station, new Explosion(station, null, 600, 64, 0))));
        Explosion explosion = new Explosion(station, null, 500, 64, 0);
        BlockPos outsideBlock = new BlockPos(600, 64, 0);
        // The detonation lists one block inside the station area and one at x=600. The handler
        // strips the inside block and the entity left at its default position, keeping only the
        // outside ones.
        explosion.func_180343_e().addAll(Arrays.asList(new BlockPos(0, 64, 0), outsideBlock));
        Entity insideEntity = new Entity(station);
        Entity outsideEntity = new Entity(station);
        outsideEntity.func_70107_b(600, 64, 0);
        List<Entity> affected = new ArrayList<>(Arrays.asList(insideEntity, outsideEntity));
        post(new ExplosionEvent.Detonate(station, explosion, affected));
        assertEquals(Arrays.asList(outsideBlock), explosion.func_180343_e());
        assertEquals(Arrays.asList(outsideEntity), affected);
    }

    @Test
    public void job47_livingSpawn() {
        protectTerraAndStation();
        String results = "";
        // The results follow this order: a plain living entity on protected Terra is denied, while
        // a custom NPC, a player and a living entity on the Hub keep DEFAULT, as does the despawn
        // check.
        for (EntityLivingBase entity : new EntityLivingBase[] {new EntityLivingBase(world(0)), new EntityCustomNpc(world(0)), new EntityPlayer(world(0), "B"), new EntityLivingBase(world(-102))}) {
            LivingSpawnEvent event = new LivingSpawnEvent.CheckSpawn(entity);
            post(event);
            results += event.getResult() + " ";
        }
        LivingSpawnEvent despawnCheck = new LivingSpawnEvent.AllowDespawn(new EntityLivingBase(world(0)));
        post(despawnCheck);
        assertEquals("DENY DEFAULT DEFAULT DEFAULT DEFAULT", results + despawnCheck.getResult());
    }

    @Test
    public void job48_blocks() {
        protectTerraAndStation();
        World station = playerA.field_70170_p;
        BlockPos position = new BlockPos(0, 64, 0);
        // Placing and breaking at (0,64,0) on the station are both cancelled with a message each,
        // and one packet is recorded. Breaking at x=600 is allowed, as are both actions once
        // field_75098_d is set.
        BlockEvent placeEvent = new BlockEvent.PlaceEvent(station, position, playerA, MAIN_HAND);
        BlockEvent breakEvent = new BlockEvent.BreakEvent(station, position, playerA);
        String output = printedByPost(placeEvent) + printedByPost(breakEvent);
        assertTrue(output.contains("[to A] You cannot place blocks here\n") && output.contains("[to A] You cannot break blocks here\n"));
        assertTrue(placeEvent.isCanceled() && breakEvent.isCanceled() && playerA.field_71135_a.sent.size() == 1);
        assertFalse(post(new BlockEvent.BreakEvent(station, new BlockPos(600, 64, 0), playerA)));
        playerA.field_71075_bZ.field_75098_d = true;
        assertFalse(post(new BlockEvent.PlaceEvent(station, position, playerA, MAIN_HAND)) || post(new BlockEvent.BreakEvent(station, position, playerA)));
    }
}
