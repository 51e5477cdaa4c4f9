// Stand-in for Minecraft: gzipped binary compounds (own format); closes the stream.
package net.minecraft.nbt;

import java.io.*;
import java.util.zip.*;

public class CompressedStreamTools {
    public static void func_74799_a(NBTTagCompound tag, OutputStream out) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)))) {
            tag.write(data);
        }
    }

    /**
     * Files saved by real Minecraft won't parse here, as the layout differs.
     */
    public static NBTTagCompound func_74796_a(InputStream in) throws IOException {
        try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.read(data);
            return tag;
        }
    }
}
