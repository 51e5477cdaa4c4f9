// Stand-in for Minecraft: a world's saved data by name, in <folder>/<name>.dat.
package net.minecraft.world.storage;

import java.io.*;
import java.util.*;
import net.minecraft.nbt.*;

public class MapStorage {
    private final File folder;
    private final Map<String, WorldSavedData> data = new HashMap<>();

    public MapStorage(File folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends WorldSavedData> T func_75742_a(Class<T> type, String name) {
        WorldSavedData d = data.get(name);
        File file = folder == null ? null : new File(folder, name + ".dat");
        if (d == null && file != null && file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                d = type.getConstructor(String.class).newInstance(name);
                d.func_76184_a(CompressedStreamTools.func_74796_a(in));
                data.put(name, d);
            } catch (Exception e) {
                // Throws on a bad file, where Minecraft catches the error.
                throw new RuntimeException("Cannot load " + file, e);
            }
        }
        return (T) d;
    }

    public void func_75745_a(String name, WorldSavedData d) { data.put(name, d); }

    public void func_75744_a() {
        if (folder == null) return;
        folder.mkdirs();
        for (Map.Entry<String, WorldSavedData> e : data.entrySet()) {
            if (!e.getValue().dirty) continue;
            try (OutputStream out = new FileOutputStream(new File(folder, e.getKey() + ".dat"))) {
                // The data is written at the top level, not under a "data" tag as Minecraft writes
                // it.
                CompressedStreamTools.func_74799_a(e.getValue().func_189551_b(new NBTTagCompound()), out);
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
            e.getValue().dirty = false;
        }
    }
}
