package com.torsario.data;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.gen.structure.template.Template;

/**
 * A location's template, for how many blocks building it takes.
 */
public class TemplateHolder {

    private final Template template;

    public TemplateHolder(Template template) {
        this.template = template;
    }

    public int getBlockCount() {
        return template.func_189552_a(new NBTTagCompound()).func_150295_c("blocks", 10).func_74745_c();
    }
}
