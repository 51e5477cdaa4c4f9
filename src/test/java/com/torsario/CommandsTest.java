/*
 * Drives the "/sgmc" subcommands through the test server's console as operator A and checks the
 * replies sent to A. It also checks the world, location, spawn, player and stargate state the
 * commands leave behind. Every test starts from the @Before hook that joins A and makes A an
 * operator, so commands run with A's rights and at A's position. runSgmc turns short "/x" lines
 * into A's commands and mixes them with plain console lines such as "tp", while assertToldA
 * matches whole reply lines. The structure tests share createHut, which places two stones and
 * captures them as template Hut.
 */
package com.torsario;

import static org.junit.Assert.*;

import com.torsario.data.*;
import java.io.File;
import mod.gcewing.sg.util.StargateMCMap;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.entity.EntityCustomNpc;
import org.junit.Before;
import org.junit.Test;

public class CommandsTest extends ServerTest {

    @Before
    public void joinOperatorA() {
        run("join A", "op A");
    }

    /** Runs the console lines; a line "/x" is A's "/sgmc x". */
    private String runSgmc(String... lines) {
        // The varargs array is rewritten in place before it is passed to run. Lines without a
        // leading slash, such as "tp A 0 50 64 50" (player, dimension, x, y, z), pass through
        // unchanged as console commands.
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("/")) {
                lines[i] = "A: /sgmc " + lines[i].substring(1);
            }
        }
        return run(lines);
    }

    /** Each line sent to A. */
    private void assertToldA(String output, String... lines) {
        for (String line : lines) {
            // Matching "[to A] " plus the trailing newline ties each expected text to one whole
            // message addressed to A, so a longer message that merely contains it does not count.
            // The order of the lines is not checked.
            assertTrue(line + " in " + output, output.contains("[to A] " + line + "\n"));
        }
    }

    private World worldOfA() {
        return player("A").field_70170_p;
    }

    private boolean isStone(int x, int y, int z) {
        return worldOfA().func_180495_p(new BlockPos(x, y, z)).func_177230_c() == Blocks.field_150348_b;
    }

    private int locationCount(int x, int z) {
        // Only dimension 0 is queried and the height is fixed at 64, so this counts what
        // getLocationsForPosition returns for that column on dimension 0.
        return LocationData.getLocationsForPosition(0, new BlockPos(x, 64, z)).size();
    }

    /** Template Hut (2x1x2): stone at its corners (0,0,0) and (1,0,1). */
    private String createHut() {
        for (int i = 0; i < 2; i++) {
            // For i=0 this places (0,63,0) and for i=1 it places (1,63,1). (1,63,0) and (0,63,1)
            // stay as they were, which job12 relies on when it checks that only the diagonal turns
            // to stone.
            worldOfA().func_175656_a(new BlockPos(i, 63, i), Blocks.field_150348_b.func_176223_P());
        }
        // A is still at the world spawn (0,64,0) here. job12's expected reply shows the capture
        // running from (0,63,0), the block under A, to the given corner (1,63,1).
        return runSgmc("/createstructure Hut 1 63 1 false");
    }

    @Test
    public void job9_genstructure() {
        createHut();
        // The template is placed with its (0,0,0) corner at A's position, so after teleporting to
        // (50,64,50) the stones land at (50,64,50) and (51,64,51).
        assertToldA(runSgmc("tp A 0 50 64 50", "/genstructure Hut"), "Structure generated successfully!");
        assertTrue(isStone(50, 64, 50) && isStone(51, 64, 51));
        // A second plain genstructure on the same spot still reports success, yet only one
        // location stays registered there; forcegenstructure in job11 registers two.
        assertToldA(runSgmc("/genstructure Hut"), "Structure generated successfully!");
        assertEquals(1, locationCount(50, 50));
    }

    @Test
    public void job10_genstructurenewrace() {
        createHut();
        // Each genstructurenewrace creates a new faction whose name ends in " Natives" and assigns
        // it to the new location. This call uses one of the four worlds, so three of the next four
        // calls succeed and the fourth fails.
        assertToldA(runSgmc("tp A 0 50 64 50", "/genstructurenewrace Hut"), "Structure generated successfully!");
        assertTrue(isStone(50, 64, 50));
        Location location = LocationData.getLocationsForPosition(0, new BlockPos(50, 64, 50)).get(0);
        assertTrue(location.getFaction().getName().endsWith(" Natives"));
        // four planet worlds (0, -102, 2, 4) get a faction each, then none is left
        assertToldA(runSgmc("/genstructurenewrace Hut", "/genstructurenewrace Hut", "/genstructurenewrace Hut", "/genstructurenewrace Hut"),
                "Failed to generate faction to spawn structure for!");
    }

    @Test
    public void job11_forcegenstructure() {
        createHut();
        // Two forced generations over the same spot both succeed, and the count of 2 at (50,50)
        // shows that forcing still registers a location where one exists.
        assertToldA(runSgmc("tp A 0 50 64 50", "/forcegenstructure Hut", "/forcegenstructure Hut"), "Structure generated successfully!");
        assertTrue(isStone(51, 64, 51));
        assertEquals(2, locationCount(50, 50));
    }

    @Test
    public void job12_createstructure() throws Exception {
        File hutFile = new File(folder.getRoot(), "config/torsario/structures/Hut.nbt");
        // The file lands under the test folder's config/torsario/structures, named after the
        // template with an .nbt extension.
        assertToldA(createHut(), "Attempting to capture structure between : BlockPos{x=0, y=63, z=0} and BlockPos{x=1, y=63, z=1}",
                "Structure Hut was written to : " + hutFile.getAbsolutePath() + " successfully!");
        assertTrue(hutFile.isFile());
        // An unknown template name is answered with the list of saved templates.
        assertToldA(runSgmc("/genstructure x"), "Valid options are: Hut");
        // Capturing under a name that already exists is refused.
        assertToldA(runSgmc("/createstructure Hut 1 63 1 false"), "Failed to generate structure: Hut, it exists already!");
        // After restart A must join and be opped again. Hut still being listed shows the template
        // is loaded back from its file.
        restart();
        assertToldA(runSgmc("join A", "op A", "/genstructure x"), "Valid options are: Hut");
        runSgmc("tp A 0 100 64 100", "/forcegenstructure Hut");
        // Only the diagonal corners become stone, and (101,64,100) stays clear, so cells that were
        // not stone in the template do not turn to stone.
        assertTrue(isStone(100, 64, 100) && isStone(101, 64, 101) && !isStone(101, 64, 100));
        // Standing at (101,65,101) puts the block under A at (101,64,101). Back therefore captures
        // the two corners of the Hut placed at 100, and placing Back at (200,64,200) reproduces
        // them.
        runSgmc("tp A 0 101 65 101", "/createstructure Back 100 64 100 false", "tp A 0 200 64 200", "/forcegenstructure Back");
        assertTrue(isStone(200, 64, 200) && isStone(201, 64, 201));
    }

    @Test
    public void job13_locations() {
        createHut();
        // Pos 51,64,51 and RadiusX 1 come from the 2x1x2 Hut placed at (50,64,50). Constructed 4/4
        // matches the 2*1*2 = 4 cells of the template.
        assertToldA(runSgmc("tp A 0 50 64 50", "/forcegenstructure Hut", "/locations"), "Name: Hut", "Pos: 51,64,51",
                "RadiusX: 1", "Faction: None", "Template: Hut", "Constructed: 4/4");
        // Far outside the Hut, the command still prints the nearest location after a notice.
        assertToldA(runSgmc("tp A 0 500 64 50", "/locations"), "You are not inside any location(s), showing only data of the nearest one...",
                "Name: Hut");
        // Locations are kept per dimension: dimension 2 has none even though dimension 0 has one.
        assertToldA(runSgmc("tp A 2 50 64 50", "/locations"), "There are no registered locations on this world.");
    }

    private EntityCustomNpc findNpc(String name) {
        // Scans the loaded entity list of A's world and returns the first custom NPC whose name
        // equals the argument, or null when none matches.
        for (Entity entity : worldOfA().field_72996_f) {
            if (entity instanceof EntityCustomNpc && name.equals(entity.func_70005_c_())) {
                return (EntityCustomNpc) entity;
            }
        }
        return null;
    }

    @Test
    public void job14_gennpc() {
        // The generated name joins race and type ("Human Guard"), and the development stage
        // becomes the title. A job is attached, and the NPC appears at A's block position.
        assertToldA(runSgmc("tp A 0 5 64 5", "/gennpc Guard Human Primitive"), "Spawning npc at your location....");
        EntityCustomNpc guard = findNpc("Human Guard");
        assertEquals("Primitive", guard.display.getTitle());
        assertNotNull(guard.jobInterface);
        assertEquals(new BlockPos(5, 64, 5), guard.func_180425_c());
        EntityCustomNpc bob = new EntityCustomNpc(worldOfA());
        bob.display.setName("Bob");
        // Registering a server-side clone under "Bob" lets gennpc accept a name that is not a
        // built-in type; the command warns but still spawns it.
        NpcAPI.Instance().getClones().getAll().put("Bob", bob.writeSpawnData());
        assertToldA(runSgmc("/gennpc Bob Martian Industrial"), "Clone found! - It is best to generate an npc type from the coremod though... ask Mira to add one!",
                "Spawning npc at your location....");
        assertNotNull(findNpc("Bob"));
        // Each of the three arguments is checked in turn, and every rejection lists the accepted
        // values.
        assertToldA(runSgmc("/gennpc Bot Human Primitive", "/gennpc Guard Elf Primitive", "/gennpc Guard Human Modern"),
                "NpcType Bot is not valid, select a valid Server side Npc Clone or from: Guard, Villager, Follower",
                "Race Elf is not valid, select from: Human, Martian, Reptilian",
                "DevelopmentStage Modern is not valid, select from: Primitive, Industrial, Spacefaring");
    }

    @Test
    public void job15_worldprotection() {
        // Without an argument the command toggles, turning protection on from its initial off
        // state.
        assertToldA(runSgmc("/worldprotection"), "World protection is now on for dimension 0");
        assertTrue(PerWorldData.isProtected(0));
        assertToldA(runSgmc("/worldprotection false"), "World protection is now off for dimension 0");
        assertFalse(PerWorldData.isProtected(0));
        // Passing true twice leaves protection on, so an explicit value sets the state rather than
        // toggling it.
        assertToldA(runSgmc("/worldprotection true", "/worldprotection true"), "World protection is now on for dimension 0");
        assertTrue(PerWorldData.isProtected(0));
    }

    @Test
    public void job16_setdefaultspawn() {
        // The default spawn is where a new player first appears: B joins at (5,70,5) on dimension
        // 2, A's position when the spawn was set.
        assertToldA(runSgmc("tp A 2 5 70 5", "/setdefaultspawn"), "Default spawn set to your position");
        run("join B");
        assertAt(player("B"), 2, 5, 70, 5);
    }

    @Test
    public void job17_clearplayerdata() {
        run("join B");
        // Only the named player's spawned flag is cleared, and A's record stays.
        assertToldA(runSgmc("/clearplayerdata B"), "Cleared the data of B");
        assertFalse(PlayerData.hasPlayerSpawned(player("B").func_110124_au()));
        assertTrue(PlayerData.hasPlayerSpawned(player("A").func_110124_au()));
    }

    @Test
    public void job18_dial() {
        // Dialing from Terra connects Terra's receiving gate to Luna's. A second dial fails
        // because Terra's gate is already connected, and dimension 4 has no gate at all.
        assertToldA(runSgmc("/dial Luna"), "Dialed Luna");
        assertSame(StargateMCMap.getReceivingGate("Luna"), StargateMCMap.getReceivingGate("Terra").getConnectedGate());
        assertToldA(runSgmc("/dial Luna"), "Failed to dial, a stargate is already connected!");
        assertToldA(runSgmc("tp A 4 0 64 0", "/dial Luna"), "There is no stargate in this dimension!");
    }

    @Test
    public void job19_unstuck() {
        // A successful unstuck records the time, so an immediate second call is refused with the
        // remaining wait. The pattern accepts 1700 to 1899 seconds.
        assertToldA(runSgmc("tp A 0 300 80 300", "/unstuck"), "You have been teleported to the world spawn!");
        assertAt(player("A"), 0, 0, 64, 0);
        String output = runSgmc("tp A 0 300 80 300", "/unstuck");
        assertToldA(output, "You could not be teleported to the world spawn!");
        assertTrue(output, output.matches("(?s).*\\[to A] You may use this command in 1[78]\\d\\d seconds!\n.*"));
        assertAt(player("A"), 0, 300, 80, 300);
        // Backdating lastUnstuck by 1800001 ms, just over 1800 seconds, makes the wait expire, so
        // the next unstuck succeeds.
        PlayerData.set(player("A").func_110124_au(), "lastUnstuck", "" + (System.currentTimeMillis() - 1800001));
        assertToldA(runSgmc("/unstuck"), "You have been teleported to the world spawn!");
        assertAt(player("A"), 0, 0, 64, 0);
    }

    @Test
    public void job20_setworldspawn() {
        assertToldA(runSgmc("tp A 0 7 70 7", "/setworldspawn"), "World spawn set to your position");
        // Unlike setdefaultspawn, this sets the spawn point of A's current world, dimension 0.
        assertEquals(new BlockPos(7, 70, 7), worldOfA().func_175694_M());
    }

    @Test
    public void job21to24_rootSpawns() {
        // The first setrootspawn adds R at A's position on dimension 2. Reusing the name replaces
        // R with faction 0 and a reputation range of 900 to 1100.
        assertToldA(runSgmc("tp A 2 5 70 5", "/setrootspawn R true"), "Spawn R added");
        assertToldA(runSgmc("/setrootspawn R false 0 900 1100"), "Spawn R replaced");
        // The listed row carries the name, dimension 2, the position 5,70,5, faction Default and
        // the 900 and 1100 bounds, and the listing is run from dimension 4.
        assertToldA(runSgmc("tp A 4 0 64 0", "/listrootspawns"), "R|2|Planet|5|70|5|Default|900|1100|Yes|5000.0SDU");
        // gotorootspawn works across dimensions, taking A from dimension 4 back to R on dimension
        // 2.
        assertToldA(runSgmc("/gotorootspawn R"), "Teleported to spawn R");
        assertAt(player("A"), 2, 5, 70, 5);
        assertToldA(runSgmc("/delrootspawn R"), "Spawn R removed");
        assertNull(SpawnData.getSpawnByName("R"));
        assertFalse(runSgmc("/listrootspawns").contains("[to A] R|"));
    }

    @Test
    public void job25_gotoplayer() {
        // gotoplayer moves A to B's dimension and position.
        assertToldA(runSgmc("join B", "tp B 2 9 70 9", "/gotoplayer B"), "Teleported to B");
        assertAt(player("A"), 2, 9, 70, 9);
    }

    @Test
    public void job26and27_entitiesOnDim() {
        // One bare Entity plus the two players A and B make the total of 3. The purge removes only
        // the non-player, leaving 2.
        worldOfA().func_72838_d(new Entity(worldOfA()));
        assertToldA(runSgmc("join B", "/getentitiesondim 0"), "net.minecraft.entity.Entity: 1",
                "net.minecraft.entity.player.EntityPlayerMP: 2", "Total: 3");
        assertToldA(runSgmc("/purgeentitiesondim 0"), "Purged 1 entities");
        assertToldA(runSgmc("/getentitiesondim 0"), "Total: 2");
    }

    @Test
    public void job28and29_tilesOnDim() {
        // Dimension 0 starts with one tile entity, the stargate base that job18 dials from.
        // Purging it leaves the world's tile list empty.
        assertToldA(runSgmc("/gettilesondim 0"), "mod.gcewing.sg.tileentity.SGBaseTE: 1", "Total: 1");
        assertToldA(runSgmc("/purgetilesondim 0"), "Purged 1 tile entities");
        assertTrue(worldOfA().field_147482_g.isEmpty());
    }

    @Test
    public void job30_getsysteminfo() {
        // Dimension 0 reports as Terra with Luna as its one moon, and Luna reports Terra as its
        // parent. At x=5000 on dimension -2, A is away from any station and so in FTL.
        assertToldA(runSgmc("/getsysteminfo"), "Star: Sol", "Dim: Terra", "Moons: 1", "MoonNames: Luna(Atmosphereless)", "isMoon: false");
        assertToldA(runSgmc("tp A 2 0 64 0", "/getsysteminfo"), "Dim: Luna", "isMoon: true", "parentCelestialName: Terra");
        assertToldA(runSgmc("tp A -2 5000 64 5000", "/getsysteminfo"), "You are in FTL... no information is available.");
    }

    @Test
    public void job34_warpcalc() {
        // From station 1 on dimension -2, which orbits Terra, Ares is 50 SDU away and Jovia 5000
        // SDU. A name matching no dimension is reported.
        assertToldA(runSgmc("tp A -2 10 64 10", "/warpcalc Ares", "/warpcalc Jovia", "/warpcalc Nope"), "50.0 SDU", "5000.0 SDU",
                "There is no dimension named Nope");
        assertToldA(runSgmc("tp A -2 5000 64 5000", "/warpcalc Ares"), "You are in FTL");
    }

    @Test
    public void job35and36_station() {
        // x=10 on dimension -2 is station 1. Once it orbits Jovia (dimension 4), the distance to
        // Jovia drops to 0, and a protected root spawn on the station marks the station as
        // protected.
        assertToldA(runSgmc("tp A -2 10 64 10", "/getstationinfo"), "Station: 1", "Orbiting: 0 (Terra)", "Protected: false");
        assertToldA(runSgmc("/setstationplanet 4", "/warpcalc Jovia"), "Station 1 now orbits Jovia", "0.0 SDU");
        assertToldA(runSgmc("/setrootspawn S true", "/getstationinfo"), "Orbiting: 4 (Jovia)", "Protected: true");
        // Only planets can be orbited, and dimension 99 is not one.
        assertToldA(runSgmc("/setstationplanet 99"), "Dimension 99 is not a planet!");
        // Both station commands refuse to run when A is on dimension 0 rather than on a station.
        assertToldA(runSgmc("tp A 0 0 64 0", "/getstationinfo", "/setstationplanet 4"), "You are not on a space station!");
    }

    @Test
    public void usageLines() {
        // Each pair is a malformed or invalid call and its expected reply. No template is created
        // in this test, so the template checks run with none saved.
        String[] commandsAndReplies = {"genstructure x", "You must specify a valid template!",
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
        // Steps by two so that i indexes a command and i + 1 its reply.
        for (int i = 0; i < commandsAndReplies.length; i += 2) {
            assertToldA(runSgmc("/" + commandsAndReplies[i]), commandsAndReplies[i + 1]);
        }
        // None of the rejected setrootspawn calls may leave a spawn named R behind.
        assertNull(SpawnData.getSpawnByName("R"));
    }
}
