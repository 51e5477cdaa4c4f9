package com.torsario.listener.listeners;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.ListenerBus;
import com.torsario.data.ModData;
import com.torsario.data.PerWorldData;
import com.torsario.data.PlayerData;
import com.torsario.data.Spawn;
import com.torsario.data.SpawnData;
import com.torsario.handlers.PlayerHandler;
import com.torsario.handlers.WorldChunkUnloader;
import com.torsario.listener.Listener;

import java.util.HashMap;
import java.util.Random;

import mod.gcewing.sg.util.StargateMCMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

/**
 * Handles login greetings, dimension transit auditing, the blocked-dimension bounce on clone,
 * entity culling on world tick and the nearest-spawn respawn logic.
 */
public class PlayerListener extends Listener {

	public PlayerListener() {
		super("PlayerListener", ListenerBus.Both);
	}

	@SubscribeEvent
	public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent e) {
		EntityPlayer player = e.player;
		// Player Data
		if(PlayerData.hasPlayerSpawned(player.func_110124_au())) {
			CoreAPI.sendMessage(player, "Welcome back to TorsaRio!", false);
		}else {
			PlayerHandler.performInitialSpawnFor(player);
		}
		
	
		// Contributor Status
		if(CoreAPI.getContributorTier(player)>0) {
			CoreAPI.sendSuccess(player, "Contributor Status Active, Tier "+CoreAPI.getContributorTier(player)+".");
		}else {
			CoreAPI.sendMessage(player, "Contributor Status Inactive... please consider subscribing at https://support.example/server!", true);
		}
		
		// Staff Status
		if(CoreAPI.isStaff(player)) {
			CoreAPI.sendInfo(player, "Staff permissions enabled!");
		}
		
	}

	@SubscribeEvent
	public void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent e) {

	}

	@SubscribeEvent
	public void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
		
		DimensionProperties from = DimensionManager.getInstance().getDimensionProperties(e.fromDim);	
		DimensionProperties to = DimensionManager.getInstance().getDimensionProperties(e.toDim);
		// Only log transits where both dimensions are known.
		if (to == null || from == null) {
			return;
		}
		// Station dimensions are all logged as "Space", so audit entries do not name individual
		// stations.
		String toName = (to.isStation()) ? "Space" : to.getName();
		String fromName = (from.isStation()) ? "Space" : from.getName();
		
		CoreAPI.logAudit(CoreAPI.getLocationString(e.player)+" has transited from "+fromName+" to "+toName, true);
	}

	@SubscribeEvent
	public void onPlayerClone(net.minecraftforge.event.entity.player.PlayerEvent.Clone e) {
		// This is read from the original entity before any teleport below, so it reflects where
		// the player was before the clone.
		DimensionProperties previous = DimensionManager.getEffectiveDimId(e.getOriginal().field_70170_p, e.getOriginal().func_180425_c());
			// Send non-creative players in blocked dimensions back to where they came from
			if (e.getEntityPlayer().field_70170_p.field_73011_w.getDimension()==-1 ||
					e.getEntityPlayer().field_70170_p.field_73011_w.getDimension()==1 || 
					(e.getEntityPlayer().field_70170_p.field_73011_w.getDimension()<0 && 
					e.getEntityPlayer().field_70170_p.field_73011_w.getDimension()!=-102 && 
					e.getEntityPlayer().field_70170_p.field_73011_w.getDimension()!=-2)
					) {
				// This returns from the whole handler, so a creative player in a blocked dimension
				// also skips the prevDim update and the death audit below.
				if (e.getEntityPlayer().field_71075_bZ.field_75098_d) return;
				CoreAPI.sendMessage(e.getEntityPlayer(), "Access to the this dimension is not possible in TorsaRio at the moment. You've been teleported back to where you came from.", true);
				BlockPos pos = e.getOriginal().func_180425_c();
				CoreAPI.teleporter(e.getEntityPlayer(), e.getOriginal().field_70170_p, pos);
				
			}
		
		
		
		if(previous != null) {
			CoreAPI.sendConsoleEntry("Attempting to update prevDim to : "+previous.getName(),  ConsoleMessageType.DEBUG);
			CoreAPI.sendMessage(e.getOriginal(), "Your previous dimension has been updated to : "+previous.getName(), false);
			// prevDim is stored as the decimal string of the id. onPlayerRespawn parses it back
			// with Integer.valueOf.
			PlayerData.set(e.getOriginal().func_110124_au(), "prevDim", String.valueOf(previous.getId()));
		}
		
		if(e.isWasDeath()) {
			CoreAPI.logAudit(CoreAPI.getLocationString(e.getOriginal())+" has died!", true);
		}
	}

	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent e) {
		if (e.phase.equals(TickEvent.Phase.START)) {

		}

	}
	@SubscribeEvent
	public void onWorldTick(TickEvent.WorldTickEvent e) {
		if (!e.phase.equals(TickEvent.Phase.END)) {
			return;
		}
		// Every 6000 ticks, queue the chunks of this world that nothing keeps loaded
		if (e.world.func_82737_E() % 6000 == 0) {
			new WorldChunkUnloader(e.world).unloadChunks();
		}
		// Check to see if the loaded entity count is above 10,000
		if(e.world.field_72996_f.size()>10000) {
			HashMap<String, Integer> classCounts = new HashMap<String, Integer>();
			CoreAPI.sendConsoleEntry("Found more than 10,000 entities on : "+e.world.field_73011_w.getDimension()+" ("+e.world.field_72996_f.size()+")", ConsoleMessageType.FINE);
			CoreAPI.sendConsoleEntry("Building index of : "+e.world.field_72996_f.size()+" entities...", ConsoleMessageType.INFO);
			// All classes are counted in one full pass before anything is marked. For example,
			// 12,000 entities with 1,500 of one class flags that class, and all its non-player
			// instances are then marked.
			for(Entity n : e.world.field_72996_f) {
				if(classCounts.keySet().contains(n.getClass().getName())) {
					int current = classCounts.get(n.getClass().getName());
					classCounts.replace(n.getClass().getName(), current+1);
					continue;
				}
				classCounts.put(n.getClass().getName(), 1);
				continue;
			}
			for(String s : classCounts.keySet()) {
				if(classCounts.get(s)>=1000) {
					CoreAPI.sendConsoleEntry("Found problem entity type: "+s+" on : "+e.world.field_73011_w.getDimension(), ConsoleMessageType.WARNING);
					int count = 0;
					for(Entity en : e.world.field_72996_f) {
						// Players are never marked, even if their class passes the 1,000
						// threshold. The count reported below therefore excludes them.
						if (en instanceof EntityPlayer) continue;
						if(en.getClass().getName().equals(s)) {
							count++;
							en.func_70106_y();
						}
					}
					CoreAPI.sendConsoleEntry("Removed : "+count+" of problem entity type: "+s+" on : "+e.world.field_73011_w.getDimension(), ConsoleMessageType.WARNING);
					CoreAPI.messageMainChannel("Removed : "+count+" of problem entity type: "+s+" on : "+e.world.field_73011_w.getDimension()+", to prevent tps dropping!");
				}
			}
		}
	}

	@SubscribeEvent
	public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		/*
		 * Heres the logic. We respawn the player as close to their death
		 * [in stellar distances] as possible. We attempt to do this by prevDim.
		 * prevDim is the previous dimension they were in, which we set on their clone
		 * event. 
		 * We dont want players to be sent to a dimension that
		 * is protected etc... So we pull up the nearest spawn to their prevDim.
		 */
		
		// If this fails, teleport them to the initial spawn
		try {
		
			
			EntityPlayer player = event.player;
			// Set a parameter
			DimensionProperties props = null;
			// This wont be set if it fails, an exception thrown will prevent the lines below
			// from modifying props.
			try {
				// Any failure here, such as a missing or non-numeric prevDim, leaves props null. A
				// null props always takes the nearest-spawn branch below.
				props = DimensionManager.getEffectiveDimId(
						Integer.valueOf(PlayerData.getForStatic(player.func_110124_au(), "prevDim")), player.func_180425_c());
			} catch (Exception e) {
				// Ignored, props stays null.
			}
			Spawn s = SpawnData.getNearestSpawnForPlayer(player, props);
			/*
			 * Note, the VALUE used below is the effective dimension ID
			 * returned by DimensionManager.getEffectiveDimId(world,pos);
			 */
			/*
			 *  If there are no dimension properties, there is no dim id
			 *  associated. In order to accomodate for this, we assign
			 *  Integer.MAX_VALUE to respawnDimension.
			 *  
			 */
			int respawnDimension = Integer.MAX_VALUE;
			if (props != null) {
				respawnDimension = props.getId();
			}
			// The first matching condition sends the player to the nearest spawn and returns.
			// These conditions are: a protected dimension, zero distance to the spawn, not
			// habitable, has a black hole, or an orbit spawn the player may not use.
			if (props == null || PerWorldData.isProtected(props.getId()) || s.stellarDistanceFrom(props) == 0
					|| !props.isHabitable() || props.hasBlackHole()
					|| (SpawnData.hasSpawnInOrbit(props) && !SpawnData.canSpawnInOrbit(props, player))) {
				// Respawn at the nearest spawn instead
	
				CoreAPI.sendMessage(player, "You have respawned at " + s.getName() + ", controlled by "
						+ ((!s.hasFaction()) ? "no-one" : s.getFaction().getName()) + ", which is "
						+ Math.round(s.stellarDistanceFrom(props)) + " SDU from "
						+ ((props != null)
								? (player.field_70170_p.field_73011_w.getDimension() == -2 ? "the orbit of" : "") + " "
										+ props.getName()
								: " in FTL")
						+ " where you died..", true);
				s.teleportPlayerTo(player);
				return;
			} else if (CoreAPI.getWorldForDimension(props.getId()) == null) {
				// The dimension isn't registered
				CoreAPI.sendConsoleEntry("Registering dimension : " + props.getName() + " with forge...", ConsoleMessageType.FINE);
				// The dimension must be registered before the lookups below call
				// getWorldForDimension(props.getId()) again.
				DimensionManager.getInstance().registerDim(props, true);
			}
			// Do we have a bed?
			BlockPos spawnPos = player.getBedLocation(props.getId());
			if (spawnPos != null) {
				CoreAPI.sendMessage(player, "Respawning at your bed on: " + props.getName(), false);
			}
			// Do we have a stargate?
			if (spawnPos == null && StargateMCMap.hasGate(props.getName())) {
				/*
				 * For the the purposes of respawning, we will respawn the
				 * player,
				 * 16 + (rand 0-15) away from the stargate, and on the top
				 * block.
				 * 
				 * We need to get the X/Y/Z for the stargate, add randomness.
				 * 
				 */
				Random r = new Random();
				// Each offset is 16..31 blocks, and its sign is flipped half the time. For
				// example, a gate at x=100 with randX=20 flipped gives x=80. Y is then the height
				// found at that column plus 1.
				int randX = 16 + r.nextInt(16);
	
				int randZ = 16 + r.nextInt(16);
	
				if (r.nextBoolean()) {
					randX = randX * -1;
	
				}
				if (r.nextBoolean()) {
					randZ = randZ * -1;
	
				}
				CoreAPI.sendMessage(player,
						"Respawning near the stargate for: " + props.getName() + " as you have no bed set", false);
				// Randomize X/Z
				spawnPos = (StargateMCMap.getReceivingGate(props.getName())).func_174877_v();
				BlockPos tempPos = new BlockPos(spawnPos.func_177958_n() + randX, 0, spawnPos.func_177952_p() + randZ);
				// Set Y
				spawnPos = new BlockPos(tempPos.func_177958_n(),
						CoreAPI.getWorldForDimension(props.getId()).func_175672_r(tempPos).func_177956_o() + 1,
						tempPos.func_177952_p());
			}
			if (spawnPos == null) {
				// The last fallback is used when there is no bed and no gate for this dimension
				// name.
				spawnPos = CoreAPI.getWorldForDimension(props.getId()).func_175694_M();
			}
			CoreAPI.logAudit(CoreAPI.getLocationString(player)+" is respawning at "+spawnPos.func_177958_n()+","+spawnPos.func_177956_o()+","+spawnPos.func_177952_p()+" on dimension : "+respawnDimension, true);
			CoreAPI.teleporter(player, respawnDimension, spawnPos);
		}catch(Exception e) {
			e.printStackTrace();
			CoreAPI.sendMessage(event.player, "Respawning you at the default spawn, as an error was encountered handling your respawn.", true);
			CoreAPI.sendMessage(event.player, "Please report the time this occurered on github as a bug so Staff can review the server logs", true);
			try {
				CoreAPI.teleporter(event.player, ModData.get().getInitialDimension(), ModData.get().getInitialSpawn());
				CoreAPI.sendConsoleEntry("Respawning player: "+event.player.func_110124_au()+" at : "+ModData.get().getInitialDimension()+", "+ModData.get().getInitialSpawn().toString()+" due to exception!",  ConsoleMessageType.FINE);
			}catch(Exception ex) {
				CoreAPI.sendMessage(event.player, "An error was encountered teleporting you to the default spawn as a result of another error! Report where and when this happened on github.", true);
				ex.printStackTrace();
			}
		}
	}
}
