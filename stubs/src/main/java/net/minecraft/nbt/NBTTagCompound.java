// Stand-in for Minecraft: a map of named tags (numbers, strings, lists, compounds).
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class NBTTagCompound extends NBTBase {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    private Number num(String key) { Object v = tags.get(key); return v instanceof Number ? (Number) v : 0; }

    public void func_74782_a(String key, NBTBase value) { tags.put(key, value); }
    public void func_74778_a(String key, String value) { tags.put(key, value); }
    public void func_74768_a(String key, int value) { tags.put(key, value); }
    public void func_74757_a(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
    public String func_74779_i(String key) { Object v = tags.get(key); return v instanceof String ? (String) v : ""; }
    public int func_74762_e(String key) { return num(key).intValue(); }
    public boolean func_74767_n(String key) { return num(key).byteValue() != 0; }
    public NBTTagCompound func_74775_l(String key) {
        Object v = tags.get(key);
        return v instanceof NBTTagCompound ? (NBTTagCompound) v : new NBTTagCompound();
    }
    /**
     * The type argument is ignored; Minecraft returns an empty list when the elements are of
     * another type.
     */
    public NBTTagList func_150295_c(String key, int type) {
        Object v = tags.get(key);
        return v instanceof NBTTagList ? (NBTTagList) v : new NBTTagList();
    }
    public boolean func_74764_b(String key) { return tags.containsKey(key); }
    /**
     * Keys keep their insertion order here; Minecraft's compound uses a hash map with no set
     * order.
     */
    public Set<String> func_150296_c() { return tags.keySet(); }

    @Override void write(DataOutput out) throws IOException {
        out.writeInt(tags.size());
        for (Map.Entry<String, Object> e : tags.entrySet()) { out.writeUTF(e.getKey()); writeValue(out, e.getValue()); }
    }

    @Override void read(DataInput in) throws IOException {
        for (int n = in.readInt(); n > 0; n--) tags.put(in.readUTF(), readValue(in));
    }
}
