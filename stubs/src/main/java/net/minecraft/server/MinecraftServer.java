// Stand-in for Minecraft: the server: console sender, players, registered commands.
package net.minecraft.server;

import java.util.*;
import net.minecraft.command.*;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.*;

public class MinecraftServer implements ICommandSender {
    public final Map<String, ICommand> commands = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();

    public PlayerList func_184103_al() { return playerList; }
    @Override public String func_70005_c_() { return "Server"; }
    @Override public boolean func_70003_b(int permLevel, String commandName) { return true; }
    /**
     * Prints to standard output; Minecraft writes the text to its logger.
     */
    @Override public void func_145747_a(ITextComponent component) {
        System.out.println(TextFormatting.func_110646_a(component.func_150260_c()));
    }
}
