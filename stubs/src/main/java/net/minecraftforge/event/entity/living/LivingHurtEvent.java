// Stand-in for Forge: a living entity is hurt.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;

public class LivingHurtEvent extends LivingEvent {
    public LivingHurtEvent(EntityLivingBase entity) { super(entity); }
}
