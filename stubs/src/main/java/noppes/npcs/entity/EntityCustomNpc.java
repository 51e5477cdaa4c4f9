// Stand-in for CustomNPCs: the NPC entity with its data parts, job, role and faction.
package noppes.npcs.entity;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.controllers.data.Faction;
import noppes.npcs.roles.*;

public class EntityCustomNpc extends EntityLivingBase {
    public final Display display = new Display();
    public final Stats stats = new Stats();
    public final AI ais = new AI();
    public final Part advanced = new Part();
    public final Part inventory = new Part();
    public final ICustomNpc wrappedNPC = new ICustomNpc(this);
    public JobGuard jobInterface;
    public RoleFollower roleInterface;
    private int faction;

    public EntityCustomNpc(World world) { super(world); }
    @Override public String func_70005_c_() { return display.name; }
    public Faction getFaction() { return NpcAPI.Instance().getFactions().get(faction); }
    public void setFaction(int id) { faction = id; }
    public EntityPlayer getOwner() { return roleInterface == null ? null : roleInterface.getOwner(); }
    /**
     * Does nothing in this stub; in CustomNPCs it sends the NPC's changed data to the clients that
     * watch it.
     */
    public void updateClient() { }
    /**
     * Only clears the attack target here, while the CustomNPCs reset also restores the NPC's
     * state, such as its health.
     */
    public void reset() { wrappedNPC.setAttackTarget(null); }
    public void delete() { func_70106_y(); field_70170_p.func_72973_f(this); }

    /** Name, title, faction, and whether it has a job and a role (not their state). */
    public NBTTagCompound writeSpawnData() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("Name", display.name);
        tag.func_74778_a("Title", display.title);
        tag.func_74768_a("Faction", faction);
        tag.func_74757_a("Guard", jobInterface != null);
        tag.func_74757_a("Follower", roleInterface != null);
        return tag;
    }

    public void readSpawnData(NBTTagCompound tag) {
        display.name = tag.func_74779_i("Name");
        display.title = tag.func_74779_i("Title");
        faction = tag.func_74762_e("Faction");
        jobInterface = tag.func_74767_n("Guard") ? new JobGuard() : null;
        roleInterface = tag.func_74767_n("Follower") ? new RoleFollower() : null;
    }

    public static class Display {
        private String name = "Npc", title = "";
        public String getName() { return name; }
        public void setName(String s) { name = s; }
        public String getTitle() { return title; }
        public void setTitle(String s) { title = s; }
    }

    /** The advanced and inventory parts keep nothing; the others extend this. */
    public static class Part {
        public NBTTagCompound writeToNBT(NBTTagCompound tag) { return tag; }
        public void readToNBT(NBTTagCompound tag) { }
        public NBTTagCompound writeEntityToNBT(NBTTagCompound tag) { return tag; }
        public void readEntityFromNBT(NBTTagCompound tag) { }
    }

    public static class AI extends Part {
        private int moving;
        public int getMovingType() { return moving; }
        public void setMovingType(int type) { moving = type; }
        public NBTTagCompound writeToNBT(NBTTagCompound tag) { tag.func_74768_a("Moving", moving); return tag; }
        public void readToNBT(NBTTagCompound tag) { moving = tag.func_74762_e("Moving"); }
    }

    /** spawnCycle is the respawn type; the ranged sound has one slot, 0. */
    public static class Stats extends Part {
        public int spawnCycle, aggroRange = 16;
        private final Ranged ranged = new Ranged();
        public Ranged getRanged() { return ranged; }
        public int getRespawnType() { return spawnCycle; }
        public void setRespawnType(int type) { spawnCycle = type; }

        public NBTTagCompound writeToNBT(NBTTagCompound tag) {
            tag.func_74768_a("SpawnCycle", spawnCycle);
            tag.func_74768_a("AggroRange", aggroRange);
            tag.func_74778_a("Sound", ranged.sound);
            return tag;
        }

        public void readToNBT(NBTTagCompound tag) {
            spawnCycle = tag.func_74762_e("SpawnCycle");
            aggroRange = tag.func_74762_e("AggroRange");
            ranged.sound = tag.func_74779_i("Sound");
        }
    }

    public static class Ranged {
        private String sound = "";
        public String getSound(int slot) { return slot == 0 ? sound : null; }
        public void setSound(int slot, String s) { if (slot == 0) sound = s; }
    }
}
