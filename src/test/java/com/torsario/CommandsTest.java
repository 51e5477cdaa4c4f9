package com.torsario;

import static org.junit.Assert.*;

import com.torsario.data.*;
import java.io.File;
import mod.gcewing.sg.util.StargateMCMap;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.entity.EntityCustomNpc;
import org.junit.Before;
import org.junit.Test;

public class CommandsTest extends ServerTest {

    @Before
    public void op() {
        run("join A", "op A");
    }

    /** Console lines; "/x" is A's "/sgmc x". */
    private String s(String... l) {
        for (int i = 0; i < l.length; i++)
            if (l[i].startsWith("/")) l[i] = "A: /sgmc " + l[i].substring(1);
        return run(l);
    }

    private void has(String o, String... lines) {
        for (String l : lines) assertTrue(l + " in " + o, o.contains("[to A] " + l + "\n"));
    }

    private World w() {
        return player("A").field_70170_p;
    }

    private boolean stone(int x, int y, int z) {
        return w().func_180495_p(new BlockPos(x, y, z)).func_177230_c() == Blocks.field_150348_b;
    }

    private void at(String n, int d, int x, int y, int z) {
        EntityPlayerMP p = player(n);
        assertEquals(d, p.field_70170_p.field_73011_w.getDimension());
        assertEquals(new BlockPos(x, y, z), p.func_180425_c());
    }

    private int locs(int x, int z) {
        return LocationData.getLocationsForPosition(0, new BlockPos(x, 64, z)).size();
    }

    /** Template Hut (2x1x2): stone at its corners (0,0,0) and (1,0,1). */
    private String hut() {
        for (int i = 0; i < 2; i++) w().func_175656_a(new BlockPos(i, 63, i), Blocks.field_150348_b.func_176223_P());
        return s("/createstructure Hut 1 63 1 false");
    }

    @Test
    public void job9_genstructure() {
        hut();
        has(s("tp A 0 50 64 50", "/genstructure Hut"), "Structure generated successfully!");
        assertTrue(stone(50, 64, 50) && stone(51, 64, 51));
        has(s("/genstructure Hut"), "Structure generated successfully!");
        assertEquals(1, locs(50, 50));
    }

    @Test
    public void job10_genstructurenewrace() {
        hut();
        has(s("tp A 0 50 64 50", "/genstructurenewrace Hut"), "Structure generated successfully!");
        assertTrue(stone(50, 64, 50));
        Location l = LocationData.getLocationsForPosition(0, new BlockPos(50, 64, 50)).get(0);
        assertTrue(l.getFaction().getName().endsWith(" Natives"));
        // four planet worlds (0, -102, 2, 4) get a faction each, then none is left
        has(s("/genstructurenewrace Hut", "/genstructurenewrace Hut", "/genstructurenewrace Hut", "/genstructurenewrace Hut"),
                "Failed to generate faction to spawn structure for!");
    }

    @Test
    public void job11_forcegenstructure() {
        hut();
        has(s("tp A 0 50 64 50", "/forcegenstructure Hut", "/forcegenstructure Hut"), "Structure generated successfully!");
        assertTrue(stone(51, 64, 51));
        assertEquals(2, locs(50, 50));
    }

    @Test
    public void job12_createstructure() throws Exception {
        File f = new File(folder.getRoot(), "config/torsario/structures/Hut.nbt");
        has(hut(), "Attempting to capture structure between : BlockPos{x=0, y=63, z=0} and BlockPos{x=1, y=63, z=1}",
                "Structure Hut was written to : " + f.getAbsolutePath() + " successfully!");
        assertTrue(f.isFile());
        has(s("/genstructure x"), "Valid options are: Hut");
        has(s("/createstructure Hut 1 63 1 false"), "Failed to generate structure: Hut, it exists already!");
        restart();
        has(s("join A", "op A", "/genstructure x"), "Valid options are: Hut");
        s("tp A 0 100 64 100", "/forcegenstructure Hut");
        assertTrue(stone(100, 64, 100) && stone(101, 64, 101) && !stone(101, 64, 100));
    }

    @Test
    public void job13_locations() {
        hut();
        has(s("tp A 0 50 64 50", "/forcegenstructure Hut", "/locations"), "Name: Hut", "Pos: 51,64,51",
                "RadiusX: 1", "Faction: None", "Template: Hut", "Constructed: 4/4");
        has(s("tp A 0 500 64 50", "/locations"), "You are not inside any location(s), showing only data of the nearest one...",
                "Name: Hut");
        has(s("tp A 2 50 64 50", "/locations"), "There are no registered locations on this world.");
    }

    private EntityCustomNpc npc(String name) {
        for (Entity e : w().field_72996_f)
            if (e instanceof EntityCustomNpc && name.equals(e.func_70005_c_())) return (EntityCustomNpc) e;
        return null;
    }

    @Test
    public void job14_gennpc() {
        has(s("tp A 0 5 64 5", "/gennpc Guard Human Primitive"), "Spawning npc at your location....");
        EntityCustomNpc n = npc("Human Guard");
        assertEquals("Primitive", n.display.getTitle());
        assertNotNull(n.jobInterface);
        assertEquals(new BlockPos(5, 64, 5), n.func_180425_c());
        EntityCustomNpc c = new EntityCustomNpc(w());
        c.display.setName("Bob");
        NpcAPI.Instance().getClones().getAll().put("Bob", c.writeSpawnData());
        has(s("/gennpc Bob Martian Industrial"), "Clone found! - It is best to generate an npc type from the coremod though... ask Mira to add one!",
                "Spawning npc at your location....");
        assertNotNull(npc("Bob"));
        has(s("/gennpc Bot Human Primitive", "/gennpc Guard Elf Primitive", "/gennpc Guard Human Modern"),
                "NpcType Bot is not valid, select a valid Server side Npc Clone or from: Guard, Villager, Follower",
                "Race Elf is not valid, select from: Human, Martian, Reptilian",
                "DevelopmentStage Modern is not valid, select from: Primitive, Industrial, Spacefaring");
    }

    @Test
    public void job15_worldprotection() {
        has(s("/worldprotection"), "World protection is now on for dimension 0");
        assertTrue(PerWorldData.isProtected(0));
        has(s("/worldprotection false"), "World protection is now off for dimension 0");
        assertFalse(PerWorldData.isProtected(0));
        has(s("/worldprotection true", "/worldprotection true"), "World protection is now on for dimension 0");
        assertTrue(PerWorldData.isProtected(0));
    }

    @Test
    public void job16_setdefaultspawn() {
        has(s("tp A 2 5 70 5", "/setdefaultspawn"), "Default spawn set to your position");
        run("join B");
        at("B", 2, 5, 70, 5);
    }

    @Test
    public void job17_clearplayerdata() {
        run("join B");
        has(s("/clearplayerdata B"), "Cleared the data of B");
        assertFalse(PlayerData.hasPlayerSpawned(player("B").func_110124_au()));
        assertTrue(PlayerData.hasPlayerSpawned(player("A").func_110124_au()));
    }

    @Test
    public void job18_dial() {
        has(s("/dial Luna"), "Dialed Luna");
        assertSame(StargateMCMap.getReceivingGate("Luna"), StargateMCMap.getReceivingGate("Terra").getConnectedGate());
        has(s("/dial Luna"), "Failed to dial, a stargate is already connected!");
        has(s("tp A 4 0 64 0", "/dial Luna"), "There is no stargate in this dimension!");
    }

    @Test
    public void job19_unstuck() {
        has(s("tp A 0 300 80 300", "/unstuck"), "You have been teleported to the world spawn!");
        at("A", 0, 0, 64, 0);
        String o = s("tp A 0 300 80 300", "/unstuck");
        has(o, "You could not be teleported to the world spawn!");
        assertTrue(o, o.matches("(?s).*\\[to A] You may use this command in 1[78]\\d\\d seconds!\n.*"));
        at("A", 0, 300, 80, 300);
        PlayerData.set(player("A").func_110124_au(), "lastUnstuck", "" + (System.currentTimeMillis() - 1800001));
        has(s("/unstuck"), "You have been teleported to the world spawn!");
        at("A", 0, 0, 64, 0);
    }

    @Test
    public void job20_setworldspawn() {
        has(s("tp A 0 7 70 7", "/setworldspawn"), "World spawn set to your position");
        assertEquals(new BlockPos(7, 70, 7), w().func_175694_M());
    }

    @Test
    public void job21to24_rootSpawns() {
        has(s("tp A 2 5 70 5", "/setrootspawn R true"), "Spawn R added");
        has(s("/setrootspawn R false 0 900 1100"), "Spawn R replaced");
        has(s("tp A 4 0 64 0", "/listrootspawns"), "R|2|Planet|5|70|5|Default|900|1100|Yes|5000.0SDU");
        has(s("/gotorootspawn R"), "Teleported to spawn R");
        at("A", 2, 5, 70, 5);
        has(s("/delrootspawn R"), "Spawn R removed");
        assertNull(SpawnData.getSpawnByName("R"));
        assertFalse(s("/listrootspawns").contains("[to A] R|"));
    }

    @Test
    public void job25_gotoplayer() {
        has(s("join B", "tp B 2 9 70 9", "/gotoplayer B"), "Teleported to B");
        at("A", 2, 9, 70, 9);
    }

    @Test
    public void job26and27_entitiesOnDim() {
        w().func_72838_d(new Entity(w()));
        has(s("join B", "/getentitiesondim 0"), "net.minecraft.entity.Entity: 1",
                "net.minecraft.entity.player.EntityPlayerMP: 2", "Total: 3");
        has(s("/purgeentitiesondim 0"), "Purged 1 entities");
        has(s("/getentitiesondim 0"), "Total: 2");
    }

    @Test
    public void job28and29_tilesOnDim() {
        has(s("/gettilesondim 0"), "mod.gcewing.sg.tileentity.SGBaseTE: 1", "Total: 1");
        has(s("/purgetilesondim 0"), "Purged 1 tile entities");
        assertTrue(w().field_147482_g.isEmpty());
    }

    @Test
    public void job30_getsysteminfo() {
        has(s("/getsysteminfo"), "Star: Sol", "Dim: Terra", "Moons: 1", "MoonNames: Luna(Atmosphereless)", "isMoon: false");
        has(s("tp A 2 0 64 0", "/getsysteminfo"), "Dim: Luna", "isMoon: true", "parentCelestialName: Terra");
        has(s("tp A -2 5000 64 5000", "/getsysteminfo"), "You are in FTL... no information is available.");
    }

    @Test
    public void job34_warpcalc() {
        has(s("tp A -2 10 64 10", "/warpcalc Ares", "/warpcalc Jovia", "/warpcalc Nope"), "50.0 SDU", "5000.0 SDU",
                "There is no dimension named Nope");
        has(s("tp A -2 5000 64 5000", "/warpcalc Ares"), "You are in FTL");
    }

    @Test
    public void job35and36_station() {
        has(s("tp A -2 10 64 10", "/getstationinfo"), "Station: 1", "Orbiting: 0 (Terra)", "Protected: false");
        has(s("/setstationplanet 4", "/warpcalc Jovia"), "Station 1 now orbits Jovia", "0.0 SDU");
        has(s("/setrootspawn S true", "/getstationinfo"), "Orbiting: 4 (Jovia)", "Protected: true");
        has(s("/setstationplanet 99"), "Dimension 99 is not a planet!");
        has(s("tp A 0 0 64 0", "/getstationinfo", "/setstationplanet 4"), "You are not on a space station!");
    }

    @Test
    public void usageLines() {
        String[] t = {"genstructure x", "You must specify a valid template!",
                "genstructurenewrace x", "You must specify a valid template!",
                "forcegenstructure", "Usage: /sgmc forcegenstructure TEMPLATE",
                "createstructure Hut 1 2", "Example usage: /sgmc createstructure Test_Structure_Name 100 100 100 false",
                "createstructure Hut a 2 3 false", "Failed to generate structure, Exception: For input string: \"a\"",
                "gennpc Guard", "This command requires 3 arguments, NpcType,  NpcRace and DevelopmentStage...",
                "worldprotection on", "Usage: /sgmc worldprotection [true|false]",
                "clearplayerdata C", "Usage: /sgmc clearplayerdata NAME (an online player)",
                "dial", "Usage: /sgmc dial DIMNAME (a dimension with a stargate)",
                "dial Ares", "Usage: /sgmc dial DIMNAME (a dimension with a stargate)",
                "setrootspawn R", "Usage: /sgmc setrootspawn NAME PROTECTED(true|false) [FACTIONID REPMIN REPMAX]",
                "setrootspawn R yes", "Usage: /sgmc setrootspawn NAME PROTECTED(true|false) [FACTIONID REPMIN REPMAX]",
                "setrootspawn R true 0 1", "Usage: /sgmc setrootspawn NAME PROTECTED(true|false) [FACTIONID REPMIN REPMAX]",
                "setrootspawn R true 9 1 2", "Faction 9 does not exist!",
                "delrootspawn R", "Usage: /sgmc delrootspawn NAME (see listrootspawns)",
                "gotorootspawn", "Usage: /sgmc gotorootspawn NAME (see listrootspawns)",
                "gotoplayer C", "Usage: /sgmc gotoplayer NAME (an online player)",
                "getentitiesondim", "Usage: /sgmc getentitiesondim DIM",
                "purgeentitiesondim x", "Usage: /sgmc purgeentitiesondim DIM",
                "gettilesondim 3", "There is no world for dimension 3",
                "purgetilesondim", "Usage: /sgmc purgetilesondim DIM",
                "warpcalc", "Usage: /sgmc warpcalc DIMNAME",
                "setstationplanet x", "Usage: /sgmc setstationplanet PLANETDIM"};
        for (int i = 0; i < t.length; i += 2) has(s("/" + t[i]), t[i + 1]);
        assertNull(SpawnData.getSpawnByName("R"));
    }
}
