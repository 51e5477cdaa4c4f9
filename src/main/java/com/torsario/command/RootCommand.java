/*
 * Handles /sgmc for every sender and passes the whole argument array to the Command registered
 * under the first argument. Only players have their role checked; command blocks and the console
 * go straight to their own handler. Failures are reported back to the sender in red rather than
 * thrown to the server.
 */
package com.torsario.command;

import com.torsario.TorsaRioMod;
import com.torsario.api.CoreAPI;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.CommandBlockBaseLogic;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

/**
 * /sgmc: runs the registered {@link Command} named by the first argument, with the whole argument array.
 */
public class RootCommand extends CommandBase {

    @Override
    public String func_71517_b() {
        return "sgmc";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/sgmc <command> [arguments], /sgmc help lists the commands";
    }

    /**
     * Everyone may use /sgmc; each command is checked against the player's role when it runs.
     */
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // With no arguments there is no name to look up, so the command is treated as unknown.
        Command command = args.length == 0 ? null : TorsaRioMod.getCommandRegistry().getRegistered(args[0]);
        if (command == null) {
            tell(sender, "Unknown command, use /sgmc help to list the commands.");
            return;
        }
        try {
            if (sender instanceof EntityPlayer) {
                EntityPlayer player = (EntityPlayer) sender;
                // The role check applies only to OP-only commands. For example, clearplayerdata is
                // OP-only with roles ["Admin"], so a player whose role is Player is refused, while
                // a command that is not OP-only runs for anyone.
                if (command.isOPOnly() && !command.validForRoles().contains(CoreAPI.getRole(player))) {
                    tell(sender, "You do not have permission to use /sgmc " + command.getName() + ".");
                    return;
                }
                command.processCommandForPlayer(player, args);
            } else if (sender instanceof CommandBlockBaseLogic) {
                command.processCommandForCommandBlock(args);
            } else {
                command.processCommandForConsole(args);
            }
        } catch (UnsupportedOperationException e) {
            tell(sender, "/sgmc " + command.getName() + " can only be run by a player.");
        } catch (Exception e) {
            tell(sender, "/sgmc " + command.getName() + " failed: " + e);
        }
    }

    private static void tell(ICommandSender sender, String text) {
        sender.func_145747_a(new TextComponentString(TextFormatting.RED + text));
    }
}
