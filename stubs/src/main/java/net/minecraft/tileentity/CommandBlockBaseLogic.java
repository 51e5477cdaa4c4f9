// Stand-in for Minecraft: a command block as a sender.
package net.minecraft.tileentity;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.text.ITextComponent;

public class CommandBlockBaseLogic implements ICommandSender {
    @Override public String func_70005_c_() { return "@"; }
    @Override public boolean func_70003_b(int permLevel, String commandName) { return permLevel <= 2; }
    @Override public void func_145747_a(ITextComponent component) { }
}
