package com.torsario.handlers;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.data.Location;
import com.torsario.data.LocationData;
import com.torsario.data.TemplateHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.template.PlacementSettings;
import net.minecraft.world.gen.structure.template.Template;

import noppes.npcs.controllers.data.Faction;

/**
 * Holds the structure templates by name and places them as locations.
 */
public class StructureHandler {

    private static final Map<String, Template> templates = new TreeMap<>();
    private static final Random random = new Random();

    /**
     * Reads every structures/*.nbt file of the data dir, named by its file name without ".nbt",
     * in place of the templates held so far.
     */
    public static void loadTemplates() {
        templates.clear();
        File dir = new File(CoreAPI.getDataDir(), "structures");
        dir.mkdirs();
        for (File file : dir.listFiles()) {
            if (!file.getName().endsWith(".nbt"))
                continue;
            String name = file.getName().substring(0, file.getName().length() - 4);
            try (InputStream in = new FileInputStream(file)) {
                Template template = new Template();
                template.func_186256_b(CompressedStreamTools.func_74796_a(in));
                addTemplate(template, name);
            } catch (IOException e) {
                CoreAPI.sendConsoleEntry("Could not load structure " + file.getName() + ": " + e.getMessage(), ConsoleMessageType.WARNING);
            }
        }
    }

    public static void addTemplate(Template template, String name) {
        templates.put(name, template);
    }

    public static ArrayList<String> getTemplates() {
        return new ArrayList<>(templates.keySet());
    }

    public static Template getTemplate(String name) {
        return templates.get(name);
    }

    public static boolean attemptToSpawnAt(String name, BlockPos pos, World world, int radius, int attempts) {
        return attemptToSpawnAt(name, pos, world, radius, attempts, null, -1);
    }

    /**
     * Tries pos, then random positions up to radius away on x and z, attempts times in all, for
     * one where the template's box overlaps no location, and places it there for the faction
     * (none when null). worldId names the faction's home world; placing does not need it.
     */
    public static boolean attemptToSpawnAt(String name, BlockPos pos, World world, int radius, int attempts, Faction faction, int worldId) {
        BlockPos size = getTemplate(name).func_186259_a();
        BlockPos at = pos;
        for (int i = 0; i < attempts; i++) {
            if (LocationData.isAreaFree(world.field_73011_w.getDimension(), at, at.func_177971_a(size))) {
                place(name, at, world, faction);
                return true;
            }
            at = new BlockPos(pos.func_177958_n() + random.nextInt(2 * radius + 1) - radius, pos.func_177956_o(),
                    pos.func_177952_p() + random.nextInt(2 * radius + 1) - radius);
        }
        return false;
    }

    public static void forceSpawnAt(String name, BlockPos pos, World world) {
        place(name, pos, world, null);
    }

    /**
     * Places the template from pos on and records it as a location built up in full.
     */
    private static void place(String name, BlockPos pos, World world, Faction faction) {
        Template template = getTemplate(name);
        BlockPos size = template.func_186259_a();
        template.func_186253_b(world, pos, new PlacementSettings());
        int rx = size.func_177958_n() / 2, ry = size.func_177956_o() / 2, rz = size.func_177952_p() / 2;
        LocationData.addLocation(new Location(name, world.field_73011_w.getDimension(),
                new BlockPos(pos.func_177958_n() + rx, pos.func_177956_o() + ry, pos.func_177952_p() + rz), rx, ry, rz,
                name, new TemplateHolder(template).getBlockCount(), faction == null ? -1 : faction.getId()));
    }
}
