// Stand-in for Minecraft: a command's failure.
package net.minecraft.command;

public class CommandException extends Exception {
    public CommandException(String message, Object... objects) { super(message); }
}
