// Stand-in for Minecraft: something that runs commands and receives messages.
package net.minecraft.command;

import net.minecraft.util.text.ITextComponent;

public interface ICommandSender {
    String func_70005_c_();
    default void func_145747_a(ITextComponent component) {}
    default boolean func_70003_b(int permLevel, String commandName) { return false; }
}
