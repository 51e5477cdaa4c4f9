// Stand-in for Forge: a chat line from a player.
package net.minecraftforge.event;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Holds only the player and the text; Forge's also carries the chat component, which handlers may
 * replace.
 */
public class ServerChatEvent extends Event {
    private final EntityPlayerMP player;
    private final String message;

    public ServerChatEvent(EntityPlayerMP player, String message) { this.player = player; this.message = message; }
    public EntityPlayerMP getPlayer() { return player; }
    public String getMessage() { return message; }
}
