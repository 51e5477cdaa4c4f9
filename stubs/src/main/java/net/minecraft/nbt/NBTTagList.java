// Stand-in for Minecraft: a list of tags.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> list = new ArrayList<>();

    /**
     * Accepts any tag; Minecraft refuses one whose type differs from the list's.
     */
    public void func_74742_a(NBTBase tag) { list.add(tag); }
    public int func_74745_c() { return list.size(); }
    public NBTTagCompound func_150305_b(int i) {
        return i < list.size() && list.get(i) instanceof NBTTagCompound ? (NBTTagCompound) list.get(i) : new NBTTagCompound();
    }

    @Override void write(DataOutput out) throws IOException {
        out.writeInt(list.size());
        for (NBTBase tag : list) writeValue(out, tag);
    }

    @Override void read(DataInput in) throws IOException {
        for (int n = in.readInt(); n > 0; n--) list.add((NBTBase) readValue(in));
    }
}
