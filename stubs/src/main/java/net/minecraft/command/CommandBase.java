// Stand-in for Minecraft: base of commands.
package net.minecraft.command;

public abstract class CommandBase implements ICommand {
}
