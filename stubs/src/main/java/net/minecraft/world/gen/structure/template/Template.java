// Stand-in for Minecraft: a structure: blocks relative to its min corner, size, author.
package net.minecraft.world.gen.structure.template;

import java.util.*;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.*;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class Template {
    private final Map<BlockPos, IBlockState> blocks = new LinkedHashMap<>();
    private BlockPos size = new BlockPos(0, 0, 0);
    private String author = "?";

    /**
     * takeEntities is ignored and no tile entity data is kept, unlike Minecraft, which captures
     * both.
     */
    public void func_186254_a(World world, BlockPos from, BlockPos size, boolean takeEntities, Block toIgnore) {
        blocks.clear();
        this.size = size;
        for (int x = 0; x < size.func_177958_n(); x++) for (int y = 0; y < size.func_177956_o(); y++) for (int z = 0; z < size.func_177952_p(); z++) {
            IBlockState state = world.func_180495_p(from.func_177971_a(new BlockPos(x, y, z)));
            if (state.func_177230_c() != toIgnore) blocks.put(new BlockPos(x, y, z), state);
        }
    }

    public void func_186252_a(String author) { this.author = author; }
    public BlockPos func_186259_a() { return size; }

    /**
     * settings are ignored, so no rotation, mirror or integrity is applied as Minecraft's template
     * does.
     */
    public void func_186253_b(World world, BlockPos pos, PlacementSettings settings) {
        for (Map.Entry<BlockPos, IBlockState> e : blocks.entrySet()) world.func_175656_a(pos.func_177971_a(e.getKey()), e.getValue());
    }

    private static NBTTagCompound write(BlockPos p) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74768_a("x", p.func_177958_n());
        tag.func_74768_a("y", p.func_177956_o());
        tag.func_74768_a("z", p.func_177952_p());
        return tag;
    }

    private static BlockPos read(NBTTagCompound tag) {
        return new BlockPos(tag.func_74762_e("x"), tag.func_74762_e("y"), tag.func_74762_e("z"));
    }

    /**
     * Writes its own layout of positions with block names, not Minecraft's palette format.
     */
    public NBTTagCompound func_189552_a(NBTTagCompound tag) {
        NBTTagList list = new NBTTagList();
        for (Map.Entry<BlockPos, IBlockState> e : blocks.entrySet()) {
            NBTTagCompound block = write(e.getKey());
            block.func_74778_a("block", e.getValue().func_177230_c().toString());
            list.func_74742_a(block);
        }
        tag.func_74782_a("blocks", list);
        tag.func_74782_a("size", write(size));
        tag.func_74778_a("author", author);
        return tag;
    }

    public void func_186256_b(NBTTagCompound tag) {
        blocks.clear();
        NBTTagList list = tag.func_150295_c("blocks", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound block = list.func_150305_b(i);
            blocks.put(read(block), Block.func_149684_b(block.func_74779_i("block")).func_176223_P());
        }
        size = read(tag.func_74775_l("size"));
        author = tag.func_74779_i("author");
    }
}
