// Stand-in for CustomNPCs: a custom NPC's wrapper (one per NPC).
package noppes.npcs.api.entity;

import java.util.*;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.event.NpcEvent;
import noppes.npcs.controllers.data.Faction;
import noppes.npcs.entity.EntityCustomNpc;

public class ICustomNpc extends IEntityLivingBase<EntityCustomNpc> {
    private final Timers timers = new Timers();
    private IEntityLivingBase<?> target;

    public ICustomNpc(EntityCustomNpc npc) { super(npc); }
    public EntityCustomNpc.Display getDisplay() { return entity.display; }
    public EntityCustomNpc.Stats getStats() { return entity.stats; }
    public EntityCustomNpc.AI getAi() { return entity.ais; }
    public Faction getFaction() { return entity.getFaction(); }
    public IEntityLivingBase<?> getOwner() { return (IEntityLivingBase<?>) NpcAPI.Instance().getIEntity(entity.getOwner()); }
    public Timers getTimers() { return timers; }
    public void setAttackTarget(IEntityLivingBase<?> t) { target = t; }
    public boolean isAttacking() { return target != null && !target.entity.field_70128_L; }
    public boolean isAlive() { return !entity.field_70128_L; }
    public void despawn() { entity.delete(); }
    public void sayTo(IPlayer player, String text) { player.entity.func_145747_a(new TextComponentString(getName() + ": " + text)); }

    /** To the players of its world within 20 blocks. */
    public void say(String text) {
        for (EntityPlayer p : entity.field_70170_p.field_73010_i)
            if (Math.pow(p.field_70165_t - entity.field_70165_t, 2) + Math.pow(p.field_70163_u - entity.field_70163_u, 2) + Math.pow(p.field_70161_v - entity.field_70161_v, 2) <= 400)
                sayTo((IPlayer) NpcAPI.Instance().getIEntity(p), text);
    }

    /** Each timer: ticks left, ticks, repeat (1) or not (0). */
    public class Timers {
        private final Map<Integer, int[]> timers = new HashMap<>();
        /**
         * An id already in use is replaced here; in CustomNPCs start throws for it and only
         * forceStart replaces.
         */
        public void start(int id, int ticks, boolean repeat) { timers.put(id, new int[] {ticks, ticks, repeat ? 1 : 0}); }
        public boolean has(int id) { return timers.containsKey(id); }

        public void tick() {
            for (Map.Entry<Integer, int[]> timer : new ArrayList<>(timers.entrySet())) {
                int[] t = timer.getValue();
                if (--t[0] > 0) continue;
                if (t[2] == 1) t[0] = t[1]; else timers.remove(timer.getKey());
                NpcAPI.Instance().events().post(new NpcEvent.TimerEvent(ICustomNpc.this, timer.getKey()));
            }
        }
    }
}
