// Stand-in for Forge: a living entity's spawn checks: CheckSpawn (DENY refuses the spawn), AllowDespawn (DENY keeps it).
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;

public class LivingSpawnEvent extends LivingEvent {
    public LivingSpawnEvent(EntityLivingBase entity) { super(entity); }

    public static class CheckSpawn extends LivingSpawnEvent {
        public CheckSpawn(EntityLivingBase entity) { super(entity); }
    }

    public static class AllowDespawn extends LivingSpawnEvent {
        public AllowDespawn(EntityLivingBase entity) { super(entity); }
    }
}
