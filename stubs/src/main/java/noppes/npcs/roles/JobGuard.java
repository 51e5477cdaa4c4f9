// Stand-in for CustomNPCs: the guard job (nothing of its own to save).
package noppes.npcs.roles;

import net.minecraft.nbt.NBTTagCompound;

public class JobGuard {
    public NBTTagCompound writeToNBT(NBTTagCompound tag) { return tag; }
    public void readFromNBT(NBTTagCompound tag) { }
}
