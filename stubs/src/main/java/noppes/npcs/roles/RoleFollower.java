// Stand-in for CustomNPCs: the follower role: owner (not saved, an entity), following, flags.
package noppes.npcs.roles;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import noppes.npcs.api.entity.IPlayer;

public class RoleFollower {
    public boolean infiniteDays, disableGui, refuseSoulStone;
    private boolean following;
    private EntityPlayer owner;

    public EntityPlayer getOwner() { return owner; }
    public void setOwner(EntityPlayer player) { owner = player; }
    public boolean isFollowing() { return following; }
    public void setFollowing(IPlayer player) { following = player != null; owner = following ? player.getMCEntity() : null; }

    public NBTTagCompound writeToNBT(NBTTagCompound tag) {
        tag.func_74757_a("Following", following);
        tag.func_74757_a("InfiniteDays", infiniteDays);
        tag.func_74757_a("DisableGui", disableGui);
        tag.func_74757_a("RefuseSoulStone", refuseSoulStone);
        return tag;
    }

    public void readFromNBT(NBTTagCompound tag) {
        following = tag.func_74767_n("Following");
        infiniteDays = tag.func_74767_n("InfiniteDays");
        disableGui = tag.func_74767_n("DisableGui");
        refuseSoulStone = tag.func_74767_n("RefuseSoulStone");
    }
}
