// Stand-in for CustomNPCs: a living entity's wrapper.
package noppes.npcs.api.entity;

public class IEntityLivingBase<T extends net.minecraft.entity.EntityLivingBase> extends IEntity<T> {
    public IEntityLivingBase(T entity) { super(entity); }
}
