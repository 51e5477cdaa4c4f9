/*
 * Passes every server chat message to the mod's channel registry in place of the default
 * broadcast, and drives that registry's periodic work from server ticks.
 */
package com.torsario.listener.listeners;

import com.torsario.TorsaRioMod;
import com.torsario.constants.ListenerBus;
import com.torsario.listener.Listener;

import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class ServerChatListener extends Listener {

	public ServerChatListener() {
		super("ServerChatListener", ListenerBus.Both);
	}
	
	@SubscribeEvent
	public void onServerTick(TickEvent.ServerTickEvent event) {
		// No phase check here, so tick() runs in both the START and END phase of each server tick.
		TorsaRioMod.getChannelRegistry().tick();
	}
	
	@SubscribeEvent
	public void onChatReceive(ServerChatEvent event) {
		TorsaRioMod.getChannelRegistry().handleReceive(event.getPlayer(), event.getMessage());
		// Cancelling stops Forge's normal chat broadcast, so the message is delivered only through
		// the registry.
		event.setCanceled(true);
	}

}
