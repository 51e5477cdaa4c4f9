package com.torsario;

import static org.junit.Assert.*;

import com.torsario.api.CoreAPI;
import com.torsario.data.PlayerData;
import discordlink.DiscordLink;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import net.minecraft.entity.*;
import net.minecraft.entity.player.*;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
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
import zmaster587.advancedRocketry.dimension.*;

public class ListenersTest extends ServerTest {
    EntityPlayerMP a;
    EnumHand M = EnumHand.MAIN_HAND;

    /** Posts e, returns what it printed. */
    String say(Event e) {
        PrintStream o = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        System.setOut(new PrintStream(b, true));
        post(e);
        System.setOut(o);
        return b.toString();
    }

    String audit() throws IOException {
        return new String(Files.readAllBytes(folder.getRoot().toPath().resolve("config/torsario/audit.log")));
    }

    World w(int d) {
        return CoreAPI.getWorldForDimension(d);
    }

    void at(Entity e, int d, int x, int y, int z) {
        assertEquals(d, e.field_70170_p.field_73011_w.getDimension());
        assertEquals(new BlockPos(x, y, z), e.func_180425_c());
    }

    /** Op A protects Terra and, by spawn Orb, station 1, and stays there. */
    void protect() {
        run("join A", "op A", "A: /sgmc worldprotection true", "tp A -2 0 64 0", "A: /sgmc setrootspawn Orb true");
        a = player("A");
    }

    String respawn(String prevDim) {
        PlayerData.set(a.func_110124_au(), "prevDim", prevDim);
        return say(new PlayerRespawnEvent(a));
    }

    @Test public void job37_login() {
        String o = run("join A", "op A", "tp A 2 5 64 5", "A: /sgmc setdefaultspawn", "join B");
        assertTrue(o, o.contains("[to B] Welcome to TorsaRio!\n[to B] Contributor Status Inactive... please consider subscribing at https://support.example/server!\n"));
        at(player("B"), 2, 5, 64, 5);
        DiscordLink.tiers = u -> 2;
        o = run("leave B", "join B");
        assertTrue(o, o.contains("[to B] Welcome back to TorsaRio!\n[to B] Contributor Status Active, Tier 2.\n") && !o.contains("Staff"));
        assertTrue(say(new PlayerLoggedInEvent(player("A"))).contains("[to A] Staff permissions enabled!"));
    }

    @Test public void job38_dimensionAudit() throws Exception {
        run("join A", "tp A 2 0 64 0");
        assertTrue(audit().contains("A (0,64,0 on 2) has transited from Terra to Luna\n"));
    }

    @Test public void job39_clone() throws Exception {
        run("join A");
        World n = new World(-1);
        net.minecraftforge.common.DimensionManager.setWorld(-1, n);
        EntityPlayerMP c = new EntityPlayerMP(n, "A"), k = new EntityPlayerMP(n, "A"), s = new EntityPlayerMP(w(-2), "A");
        assertTrue(say(new Clone(c, player("A"), true)).contains("[to A] Access to the this dimension is not possible in TorsaRio at the moment. You've been teleported back to where you came from.\n"));
        at(c, 0, 0, 64, 0);
        assertEquals("0", PlayerData.getForStatic(c.func_110124_au(), "prevDim"));
        assertTrue(audit().contains("A (0,64,0 on 0) has died!"));
        k.field_71075_bZ.field_75098_d = true;
        post(new Clone(k, player("A"), false));
        post(new Clone(s, player("A"), false));
        assertTrue(k.field_70170_p == n && s.field_70170_p == w(-2));
    }

    @Test public void job40_cull() {
        World h = w(-102);
        for (int i = 0; i < 10000; i++)
            h.func_72838_d(i < 999 ? new EntityLivingBase(h) : i < 1999 ? new Entity(h) : new EntityPlayer(h, "p" + i));
        assertFalse(run("tick 1").contains("Removed"));
        h.func_72838_d(new EntityPlayer(h, "q"));
        assertTrue(run("tick 1").contains("[discord #main] Removed : 1000 of problem entity type: net.minecraft.entity.Entity on : -102"));
        for (Entity e : h.field_72996_f)
            assertEquals(e.getClass() == Entity.class, e.field_70128_L);
    }

    @Test public void job41_respawn() throws Exception {
        run("join A", "op A", "tp A -102 0 64 0");
        a = player("A");
        assertTrue(respawn("0").contains("[to A] Respawning you at the default spawn, as an error was encountered handling your respawn.\n"));
        at(a, 0, 0, 64, 0);
        run("tp A -102 0 64 0", "A: /sgmc setrootspawn Hub false");
        a.setSpawnChunk(new BlockPos(7, 70, 7), false, 0);
        assertTrue(respawn("0").contains("[to A] Respawning at your bed on: Terra\n"));
        at(a, 0, 7, 70, 7);
        a.setSpawnChunk(null, false, 0);
        assertTrue(respawn("0").contains("[to A] Respawning near the stargate for: Terra as you have no bed set\n"));
        int x = Math.abs(a.func_180425_c().func_177958_n() - 100);
        assertTrue(x >= 16 && x < 32);
        respawn("3");
        at(a, 3, 0, 64, 0);
        assertTrue(audit().contains(" is respawning at 0,64,0 on dimension : 3\n"));
        // nearest: Ares protected, Orb refused, Jovia at a black hole
        run("A: /sgmc worldprotection true", "tp A -2 0 64 0", "A: /sgmc setrootspawn Orb true 0 2000 3000");
        DimensionProperties j = DimensionManager.getInstance().getDimensionProperties(4);
        j.atmosphere = j.atmosphere.AIR;
        j.gasGiant = false;
        String o = respawn("0") + respawn("x") + respawn("3") + respawn("-102") + respawn("2") + respawn("4");
        for (String s : new String[] {"40 SDU from the orbit of Terra", "0 SDU from  in FTL", "90 SDU from  Ares", "0 SDU from  Hub", "40 SDU from  Luna", "5000 SDU from  Jovia"})
            assertTrue(o, o.contains("[to A] You have respawned at Hub, controlled by no-one, which is " + s + " where you died..\n"));
        at(a, -102, 0, 64, 0);
    }

    @Test public void job42_clicks() {
        protect();
        a.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Blocks.field_150348_b));
        BlockPos p = a.func_180425_c();
        Vec3d v = new Vec3d(0, 64, 0);
        LeftClickBlock l = new LeftClickBlock(a, M, p, v);
        RightClickBlock r = new RightClickBlock(a, M, p, v);
        assertTrue(say(l).contains("[to A] You cannot interact with blocks here\n"));
        assertTrue(post(r) && l.isCanceled() && r.getUseItem() == Event.Result.DENY);
        assertEquals(2, a.field_71135_a.sent.size());
        assertFalse(post(new LeftClickBlock(a, EnumHand.OFF_HAND, p, v)));
        a.field_71075_bZ.field_75098_d = true;
        assertFalse(post(new LeftClickBlock(a, M, p, v)) || post(new RightClickBlock(a, M, p, v)));
    }

    @Test public void job43_44_livingUpdate() {
        protect();
        a.func_184220_m(new Entity(a.field_70170_p));
        EntityCustomNpc n = new EntityCustomNpc(w(-102)), m = new EntityCustomNpc(w(0));
        w(-102).func_72838_d(n);
        w(0).func_72838_d(m);
        assertTrue(run("tick 1").contains("[to A] You cannot enter vehicles here\n"));
        assertFalse(a.func_184218_aH());
        assertTrue(n.stats.spawnCycle == 3 && m.stats.spawnCycle == 0);
        a.func_184220_m(new Entity(a.field_70170_p));
        run("tp A 0 0 64 0");
        assertTrue(a.func_184218_aH());
    }

    @Test public void job45_worldLoad() throws Exception {
        protect();
        restart();
        assertFalse(w(0).field_72985_G || w(0).field_72992_H);
        assertTrue(w(-2).field_72985_G && w(-2).field_72992_H);
    }

    @Test public void job46_explosions() {
        protect();
        World s = a.field_70170_p;
        assertTrue(post(new ExplosionEvent.Start(w(0), new Explosion(w(0), a, 9, 64, 9))));
        assertFalse(post(new ExplosionEvent.Start(s, new Explosion(s, null, 600, 64, 0))));
        Explosion x = new Explosion(s, null, 500, 64, 0);
        BlockPos out = new BlockPos(600, 64, 0);
        x.func_180343_e().addAll(Arrays.asList(new BlockPos(0, 64, 0), out));
        Entity e = new Entity(s), f = new Entity(s);
        f.func_70107_b(600, 64, 0);
        List<Entity> es = new ArrayList<>(Arrays.asList(e, f));
        post(new ExplosionEvent.Detonate(s, x, es));
        assertEquals(Arrays.asList(out), x.func_180343_e());
        assertEquals(Arrays.asList(f), es);
    }

    @Test public void job47_livingSpawn() {
        protect();
        String r = "";
        for (EntityLivingBase e : new EntityLivingBase[] {new EntityLivingBase(w(0)), new EntityCustomNpc(w(0)), new EntityPlayer(w(0), "B"), new EntityLivingBase(w(-102))}) {
            LivingSpawnEvent ev = new LivingSpawnEvent(e);
            post(ev);
            r += ev.getResult() + " ";
        }
        assertEquals("DENY DEFAULT DEFAULT DEFAULT ", r);
    }

    @Test public void job48_blocks() {
        protect();
        World s = a.field_70170_p;
        BlockPos p = new BlockPos(0, 64, 0);
        BlockEvent pl = new BlockEvent.PlaceEvent(s, p, a, M), br = new BlockEvent.BreakEvent(s, p, a);
        String o = say(pl) + say(br);
        assertTrue(o.contains("[to A] You cannot place blocks here\n") && o.contains("[to A] You cannot break blocks here\n"));
        assertTrue(pl.isCanceled() && br.isCanceled() && a.field_71135_a.sent.size() == 1);
        assertFalse(post(new BlockEvent.BreakEvent(s, new BlockPos(600, 64, 0), a)));
        a.field_71075_bZ.field_75098_d = true;
        assertFalse(post(new BlockEvent.PlaceEvent(s, p, a, M)) || post(new BlockEvent.BreakEvent(s, p, a)));
    }
}
