// Stand-in for Minecraft: a tag that holds other tags (compound or list).
package net.minecraft.nbt;

import java.io.*;

public abstract class NBTBase {
    abstract void write(DataOutput out) throws IOException;
    abstract void read(DataInput in) throws IOException;

    /**
     * Numbers and strings are plain Java objects here, not tag classes, though the type bytes
     * match Minecraft's ids.
     */
    static void writeValue(DataOutput out, Object v) throws IOException {
        if (v instanceof Byte) { out.writeByte(1); out.writeByte((Byte) v); }
        else if (v instanceof Integer) { out.writeByte(3); out.writeInt((Integer) v); }
        else if (v instanceof String) { out.writeByte(8); out.writeUTF((String) v); }
        else { out.writeByte(v instanceof NBTTagList ? 9 : 10); ((NBTBase) v).write(out); }
    }

    static Object readValue(DataInput in) throws IOException {
        switch (in.readByte()) {
            case 1: return in.readByte();
            case 3: return in.readInt();
            case 8: return in.readUTF();
            case 9: NBTBase list = new NBTTagList(); list.read(in); return list;
            default: NBTBase tag = new NBTTagCompound(); tag.read(in); return tag;
        }
    }
}
