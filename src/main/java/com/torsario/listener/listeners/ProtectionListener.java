package com.torsario.listener.listeners;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.ListenerBus;
import com.torsario.data.LocationData;
import com.torsario.data.PerWorldData;
import com.torsario.listener.Listener;

import java.util.ArrayList;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SPacketEntityEquipment;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.ExplosionEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import noppes.npcs.entity.EntityCustomNpc;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

/**
 * Enforces protected areas: hand interactions, block place and break, explosions, mob spawns, and
 * vehicles on stations. Creative players bypass the interaction and block checks.
 */
public class ProtectionListener extends Listener {

	public ProtectionListener() {
		super("ProtectionListener", ListenerBus.Both);
	}
	
	@SubscribeEvent
	public void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		CoreAPI.logAudit(CoreAPI.getLocationString(event.getEntityPlayer())+" started to Interact.LeftClickBlock with block at "+event.getHitVec().toString()+".", false);
		// Creative players bypass protection
		if(event.getEntityPlayer().field_71075_bZ.field_75098_d) {
			CoreAPI.logAudit(CoreAPI.getLocationString(event.getEntityPlayer())+" was allowed.", false);
			return;
		}
		if (LocationData.isPositionProtected(event.getEntityPlayer().field_70170_p, event.getEntityPlayer().func_180425_c())) {
			// They have an ITEM their trying to interact with space with
			if (event.getItemStack() != ItemStack.field_190927_a) {

				CoreAPI.sendMessage(event.getEntityPlayer(), "You cannot interact with blocks here", true);
				event.setCanceled(true);
				event.setUseBlock(Event.Result.DENY);
				event.setUseItem(Event.Result.DENY);
				event.setResult(Event.Result.DENY);
				event.setCancellationResult(EnumActionResult.FAIL);
				// The held slot is resent after cancelling, so the client's view of the hand is
				// refreshed.
				updateInventory(event.getEntityPlayer(), event.getHand());
				CoreAPI.logAudit(CoreAPI.getLocationString(event.getEntityPlayer())+" was denied.", false);
			}else {
				// If their here, they aren't holding anything.
				// So allow this interaction/passthrough
				CoreAPI.logAudit(CoreAPI.getLocationString(event.getEntityPlayer())+" was allowed.", false);
			}
		}
	}
	@SubscribeEvent
	public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		CoreAPI.logAudit(CoreAPI.getLocationString(event.getEntityPlayer())+" started to Interact.RightClickBlock with block at "+event.getHitVec().toString()+".", false);
		// Creative players bypass protection
		if(event.getEntityPlayer().field_71075_bZ.field_75098_d) {
			CoreAPI.logAudit(CoreAPI.getLocationString(event.getEntityPlayer())+" was allowed.", false);
			return;
		}
		// Same rules as the left-click handler: the player's position decides, and only an empty
		// hand passes.
		if (LocationData.isPositionProtected(event.getEntityPlayer().field_70170_p, event.getEntityPlayer().func_180425_c())) {
			// They have an ITEM their trying to interact with space with
			if (event.getItemStack() != ItemStack.field_190927_a) {

				CoreAPI.sendMessage(event.getEntityPlayer(), "You cannot interact with blocks here", true);
				event.setCanceled(true);
				event.setUseBlock(Event.Result.DENY);
				event.setUseItem(Event.Result.DENY);
				event.setResult(Event.Result.DENY);
				event.setCancellationResult(EnumActionResult.FAIL);
				updateInventory(event.getEntityPlayer(), event.getHand());
				CoreAPI.logAudit(CoreAPI.getLocationString(event.getEntityPlayer())+" was denied.", false);
			}else {
				CoreAPI.logAudit(CoreAPI.getLocationString(event.getEntityPlayer())+" was allowed.", false);
			}
		}
	}
	@SubscribeEvent
	public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
		// Checked on every living update, so a player in a station dimension is repeatedly removed
		// from any vehicle.
		if (event.getEntityLiving().func_184218_aH() && event.getEntityLiving() instanceof EntityPlayer) {
			DimensionProperties props = DimensionManager.getEffectiveDimId(event.getEntityLiving().field_70170_p,
					event.getEntityLiving().func_180425_c());

			if (props != null && props.isStation()) {
				event.getEntityLiving().func_184210_p();
				CoreAPI.sendMessage((EntityPlayer) event.getEntityLiving(), "You cannot enter vehicles here", true);
				CoreAPI.logAudit(CoreAPI.getLocationString((EntityPlayer) event.getEntityLiving())+" was denied entry to a vehicle in space.", false);
			}

		}
		
		if (event.getEntityLiving() instanceof EntityCustomNpc && !LocationData.isPositionProtected(event.getEntityLiving().field_70170_p, event.getEntityLiving().func_180425_c())) {
			EntityCustomNpc npc = (EntityCustomNpc) event.getEntityLiving();
			// After spawnCycle is set to 3, this check fails on later updates, so each NPC is
			// changed and logged only once.
			if(npc.stats.spawnCycle!=3 && npc.stats.spawnCycle!=4) {
				npc.stats.spawnCycle = 3; // 3 & 4 are essentially the same thing, on unprotected regions... always respawn them to the same place.
				CoreAPI.logAudit("NPC : "+npc.display.getName()+":"+npc.display.getTitle()+" has its respawn behaviour set to 3 in an unprotected area.", false);
			}
		}
		
	}
	
	
	
	
	/**
	 * Sends the current item in the given hand slot to that player's client. The cast requires a
	 * server-side EntityPlayerMP.
	 */
	public static void updateInventory(EntityPlayer player, EnumHand hand) {
		// UPDATE CLIENT INVENTORY
		
		
		EntityEquipmentSlot handslot = hand.equals(EnumHand.MAIN_HAND) ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND;

		((EntityPlayerMP) player).field_71135_a.func_147359_a(new SPacketEntityEquipment(player.func_145782_y(), handslot, player.func_184582_a(handslot)));
		return;
	
	}
	
	@SubscribeEvent
	public void onWorldLoad(WorldEvent.Load event) {
		// Applied once when the world loads, and only to worlds PerWorldData reports as protected.
		if (PerWorldData.isProtected(event.getWorld())) {
			event.getWorld().func_72891_a(false, false);

		}
	}
	
	
	
	
	
	
	@SubscribeEvent
	public void onExplosionStart(ExplosionEvent.Start event) {
		// The trigger is the player's name, the exploding entity's class name, or "unknown" when
		// there is none.
		String trigger = (event.getExplosion().func_94613_c()!=null) ? event.getExplosion().func_94613_c().getClass().getName() : "unknown";
		
		if (event.getExplosion().func_94613_c() != null && event.getExplosion().func_94613_c() instanceof EntityPlayer) {
			trigger = event.getExplosion().func_94613_c().func_70005_c_();
		}
		BlockPos pos = new BlockPos(event.getExplosion().getPosition());
		CoreAPI.logAudit("Firing "+this.getClass().getName()+".onExplosionStart... at " + pos.toString() + " on world: " + event.getWorld().field_73011_w.getDimension()+", triggered by "+trigger+".", true);
		// Only the explosion's origin is checked here. Blocks and entities in protected areas
		// reached by an unprotected explosion are filtered in onExplosionDetonate.
		if (LocationData.isPositionProtected(event.getWorld(), pos)) {
			CoreAPI.logAudit(this.getClass().getName()+".onExplosionStart has been cancelled.", true);
			event.setCanceled(true);
		}else {
			CoreAPI.logAudit(this.getClass().getName()+".onExplosionStart has not been cancelled.", true);
		}

	}
	@SubscribeEvent
	public void onPlayerHurt(LivingHurtEvent event) {
	}
	
	
	@SubscribeEvent
	public void onExplosionDetonate(ExplosionEvent.Detonate event) {
		// Tracks blockpositions of anything we should remove it affectedBlocks
		ArrayList<BlockPos> blockPositions = new ArrayList<BlockPos>();
		// Tracks entities, anything we should remove from affectedEntities
		ArrayList<Entity> entities = new ArrayList<Entity>();
		/*
		 * On detonate, we are going to need to loop over all affectedBlocks, in each
		 * affectedBlocks we are going to need to check for protection. Check the
		 * current regions for protection.
		 * 
		 * 
		 * On detonate loop over affectedBlocks, for those blocks that are protected,
		 * add the BlockPos into a new ArrayList<BlockPos>. Once we've completed a full
		 * loop over the affectedBlocks, we should have a new ArrayList thats filled
		 * with all the positions that are currently protected.
		 * 
		 * Then, we can remove the new Array List from the original. Doing this prevents
		 * a concurrent array modification exception.
		 * 
		 * We can perform the same process over entities as well.
		 * 
		 */
		for (BlockPos pos : event.getAffectedBlocks()) {
			if (LocationData.isPositionProtected(event.getWorld(), pos)) {
				blockPositions.add(pos);
			}
		}
		for (Entity entity : event.getAffectedEntities()) {
			// Entities are judged by their own position, not by the explosion's origin.
			if (LocationData.isPositionProtected(event.getWorld(), entity.func_180425_c())) {
				entities.add(entity);
			}
		}
		event.getAffectedBlocks().removeAll(blockPositions);
		event.getAffectedEntities().removeAll(entities);
		BlockPos pos = new BlockPos(event.getExplosion().getPosition());
		CoreAPI.sendConsoleEntry(this.getClass().getName()+".onExplosionDetonate has removed : "+blockPositions.size()+" blockPositions & "
		+entities.size()+" entities from an explosion at : "+pos.func_177958_n()+","+pos.func_177956_o()+","+
		pos.func_177952_p()+" at : "+event.getWorld().field_73011_w.getDimension()+".",  ConsoleMessageType.DEBUG);
	}

	
	@SubscribeEvent
	public void onLivingSpawn(LivingSpawnEvent.CheckSpawn event) {
		// Only NPCs and players may spawn in protected areas
		if(!LocationData.isPositionProtected(event.getEntityLiving().field_70170_p, event.getEntityLiving().func_180425_c())) {
			return;
		}
		if(!(event.getEntityLiving() instanceof EntityCustomNpc) && !(event.getEntityLiving() instanceof EntityPlayer)) {
			// Every living spawn in a protected area is denied unless it is a custom NPC or a
			// player.
			event.setResult(Event.Result.DENY);
			return;
		}
		
		
		
		
	}
	
	@SubscribeEvent
	public void onBlockPlace(BlockEvent.PlaceEvent event) {
		CoreAPI.logAudit(CoreAPI.getLocationString(event.getPlayer())+" started to BlockEvent.PlaceEvent with block at "+event.getPos().toString()+".", false);
		// Creative players bypass protection
		if(event.getPlayer().field_71075_bZ.field_75098_d) {
			CoreAPI.logAudit(CoreAPI.getLocationString(event.getPlayer())+" was allowed.", false);
			return;
		}
		if (LocationData.isPositionProtected(event.getWorld(), event.getPos())) {
			// Send a message to the player if there is one
			if (event.getPlayer() != null) {
				CoreAPI.sendMessage(event.getPlayer(), "You cannot place blocks here", true);
			}
			event.setCanceled(true);
			event.setResult(Event.Result.DENY);
			// The hand slot is resent so the client shows the item that was not placed.
			updateInventory(event.getPlayer(), event.getHand());
			CoreAPI.logAudit(CoreAPI.getLocationString(event.getPlayer())+" was denied.", false);
		}else {
			CoreAPI.logAudit(CoreAPI.getLocationString(event.getPlayer())+" was allowed.", false);
		}

	}

	@SubscribeEvent
	public void onBlockBreak(BlockEvent.BreakEvent event) {
		CoreAPI.logAudit(CoreAPI.getLocationString(event.getPlayer())+" started to BlockEvent.BreakEvent with block at "+event.getPos().toString()+".", false);
		// Creative players bypass protection
		if(event.getPlayer().field_71075_bZ.field_75098_d) {
			CoreAPI.logAudit(CoreAPI.getLocationString(event.getPlayer())+" was allowed.", false);
			return;
		}
		if (LocationData.isPositionProtected(event.getWorld(), event.getPos())) {
			// Send a message to the player who attempted to break, if there is one
			if (event.getPlayer() != null) {
				CoreAPI.sendMessage(event.getPlayer(), "You cannot break blocks here", true);
			}
			// Cancel
			event.setCanceled(true);
			event.setResult(Event.Result.DENY);
			CoreAPI.logAudit(CoreAPI.getLocationString(event.getPlayer())+" was denied.", false);
		}else {
			CoreAPI.logAudit(CoreAPI.getLocationString(event.getPlayer())+" was allowed.", false);
		}

	}
	
}
