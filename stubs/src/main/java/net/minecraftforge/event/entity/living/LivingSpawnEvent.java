// Stand-in for Forge: a living entity is about to spawn (DENY result refuses it).
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;

public class LivingSpawnEvent extends LivingEvent {
    public LivingSpawnEvent(EntityLivingBase entity) { super(entity); }
}
