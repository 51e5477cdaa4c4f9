/*
 * Reacts to CustomNPCs events to apply server rules to NPCs. It relays gun sounds for ranged NPCs,
 * grants location quest credit as players move, caps active quests, has guards react when a player
 * nearby is hurt or killed, and gates interactions by title tags, contributor status and faction
 * standing. Quest followers come from NPC titles of the form "Quest: name | name", which
 * getQuestNames parses. Interacting with such a template NPC spawns owned copies through cloneNpc,
 * and each copy starts timer 1. A copy is deleted, and its quests are failed, when its owner is
 * out of range, logs out or loses the quest, when the copy dies, or when timer 1 fires. Several
 * InteractEvent handlers subscribe separately, so any of them can cancel the same interaction.
 */
package com.torsario.listener.listeners;

import com.flansmod.common.network.PacketPlaySound;
import com.torsario.api.CoreAPI;
import com.torsario.api.CustomNPCsAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.ListenerBus;
import com.torsario.data.Location;
import com.torsario.data.LocationData;
import com.torsario.handlers.NpcHandler;
import com.torsario.listener.Listener;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.api.entity.IEntityLivingBase;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.event.NpcEvent;
import noppes.npcs.api.event.PlayerEvent;
import noppes.npcs.api.event.QuestEvent;
import noppes.npcs.api.event.RoleEvent;
import noppes.npcs.api.handler.data.IQuest;
import noppes.npcs.api.handler.data.IQuestCategory;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.roles.JobGuard;
import noppes.npcs.roles.RoleFollower;

public class CustomNPCsListener extends Listener {
	public CustomNPCsListener() {

		// Tags this listener with the CustomNPCs bus; every handler below takes an event type from
		// the CustomNPCs API.
		super("CustomNPCsListener", ListenerBus.CustomNPCs);
	}

	@SubscribeEvent
	public void RangedLaunchedEvent(NpcEvent.RangedLaunchedEvent event) {
		// Only sound slot 0 is checked, and a null there means no ranged sound is set; only ids
		// starting with "flansmod" are relayed.
		if (event.npc.getStats().getRanged().getSound(0) != null) {
			if (event.npc.getStats().getRanged().getSound(0).startsWith("flansmod")) {
				CoreAPI.sendConsoleEntry("Firing flansmod sound: " + event.npc.getStats().getRanged().getSound(0) + " for npc at : " + event.npc.getPos().getMCBlockPos().toString(), ConsoleMessageType.DEBUG);
				// The sound name is the text after the first colon, e.g. "flansmod:rifle" sends
				// "rifle"; the last argument is true when the id contains "silenced".
				PacketPlaySound.sendSoundPacket(event.npc.getPos().getX(), event.npc.getPos().getY(), event.npc.getPos().getZ(), 50f, event.npc.getWorld().getDimension().getId(), event.npc.getStats().getRanged().getSound(0).split(":")[1], event.npc.getStats().getRanged().getSound(0).contains("silenced"));
			}
		}
	}

	@SubscribeEvent
	public void onQuestCompletion(QuestEvent.QuestTurnedInEvent event) {
	}

	@SubscribeEvent
	public void NpcDeathCredit(NpcEvent.DiedEvent event) {
	}

	@SubscribeEvent
	public void PlayerTickLocation(PlayerEvent.UpdateEvent event) {

		// Runs on each player update event, so this lookup and the loop below repeat for as long
		// as the player stands inside a location in this dimension.
		List<Location> locs = LocationData.getLocationsForPosition(event.player.getWorld().getDimension().getId(), event.player.getPos().getMCBlockPos());

		for (Location loc : locs) {
			// The location name goes through NpcHandler before credit is requested; the player is
			// messaged only when grantCreditIfRequired returns true, otherwise a debug line is
			// logged.
			if (CustomNPCsAPI.grantCreditIfRequired(event.player.getMCEntity(), NpcHandler.getEnglishForDistinguishedName(loc.getName()))) {
				CoreAPI.sendMessage(event.player.getMCEntity(), NpcHandler.getEnglishForDistinguishedName(loc.getName()) + " : Located", false);
			} else {
				CoreAPI.sendConsoleEntry("Player: " + event.player.getName() + " is in location : " + loc.getName() + " but doesnt require quest credit.", ConsoleMessageType.DEBUG);
			}
		}

	}

	@SubscribeEvent
	public void PlayerQuestCapCheck(QuestEvent.QuestStartEvent event) {

		// With 10 quests already active the start is cancelled; at 9 the start goes through and
		// the player reaches 10.
		if (event.player.getActiveQuests().length >= 10) {
			CoreAPI.sendMessage(event.player.getMCEntity(), "You cannot pick up more than 10 quests at a time, complete some of your current ones before trying again.", true);
			event.setCanceled(true);
		}

	}

	@SubscribeEvent
	public void PlayerKilledNearNpcs(PlayerEvent.DiedEvent event) {
		// Collects NPCs within 32 of the victim; only guards among them react, and only when the
		// victim is also within that guard's own aggro range.
		List<EntityCustomNpc> npcs = CustomNPCsAPI.getNpcsNear(event.player.getWorld().getMCWorld(), event.player.getPos().getMCBlockPos(), 32);
		// Only a living killer can become a target; deaths with any other source get no reaction
		// at all.
		if (event.source instanceof IEntityLivingBase) {
			for (EntityCustomNpc npc : npcs) {
				if (npc.jobInterface instanceof JobGuard) {
					if (CoreAPI.distance(npc.wrappedNPC.getPos().getMCBlockPos(), event.player.getPos().getMCBlockPos()) <= npc.stats.aggroRange) {
						// A killer that is a custom NPC provokes only guards whose faction is
						// hostile to the killer's faction; any other living killer, players
						// included, passes.
						if (!(event.source instanceof ICustomNpc) || npc.getFaction().hostileToFaction(((ICustomNpc) event.source).getFaction().getId())) {
							// The guard steps in only if its faction is not aggressive to the
							// victim, it is not already attacking, and it is alive.
							if (!npc.getFaction().isAggressiveToPlayer(event.player.getMCEntity()) && !npc.wrappedNPC.isAttacking() && npc.wrappedNPC.isAlive()) {
								npc.wrappedNPC.setAttackTarget((IEntityLivingBase) event.source);
								if (event.source instanceof IPlayer) {
									npc.wrappedNPC.sayTo((IPlayer) event.source, "You'll pay for that " + ((IPlayer) event.source).getName() + "!");
									// The victim's standing can match only one of the two checks,
									// so the penalty ends up 50 for a neutral (0) or friendly (1)
									// victim and 0 for an unfriendly one.
									int penalty = 0;
									if (npc.getFaction().playerStatus(event.player) == 0) {
										penalty = penalty + 50;
									}
									if (npc.getFaction().playerStatus(event.player) == 1) {
										penalty = penalty + 50;
									}
									// Reputation is taken only from a killer at or above the
									// faction's friendly threshold.
									if (((IPlayer) event.source).getFactionPoints(npc.getFaction().getId()) >= npc.getFaction().friendlyPoints) {
										int currentPoints = ((IPlayer) event.source).getFactionPoints(npc.getFaction().getId());
										// Since current is at least the threshold, the min is
										// always threshold minus penalty, so the killer ends that
										// far below friendly; e.g. threshold 1500, current 1800,
										// penalty 50 gives min(1750, 1450) = 1450 and a loss of
										// 350.
										int desiredPoints = Math.min((currentPoints - penalty), (npc.getFaction().friendlyPoints - penalty));
										int realPenalty = currentPoints - desiredPoints;
										((IPlayer) event.source).addFactionPoints(npc.getFaction().getId(), realPenalty * -1);
										// Standing is read again after the deduction, so the
										// message shows the new level; -1 maps to Unfriendly, 0 to
										// Neutral and anything else to Friendly.
										boolean isNeutral = npc.getFaction().playerStatus((IPlayer) event.source) == 0;
										boolean isHostile = npc.getFaction().playerStatus((IPlayer) event.source) == -1;
										String rep = isHostile ? "Unfriendly" : (isNeutral ? "Neutral" : "Friendly");
										// The victim's label is built the same way, from the
										// victim's own standing.
										boolean pNeutral = npc.getFaction().playerStatus(event.player) == 0;
										boolean pHostile = npc.getFaction().playerStatus(event.player) == -1;
										String playerRep = pHostile ? "Unfriendly" : (pNeutral ? "Neutral" : "Friendly");
										CoreAPI.sendMessage(((IPlayer) event.source).getMCEntity(), "You have lost " + realPenalty + " reputation with " + npc.getFaction().getName() + " for killing " + event.player.getName() + ", who is " + playerRep + " with " + npc.getFaction().getName(), true);
										CoreAPI.sendMessage(((IPlayer) event.source).getMCEntity(), "Your reputation is now " + rep + " with " + npc.getFaction().getName(), true);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@SubscribeEvent
	public void PlayerHurtNearNpcs(PlayerEvent.DamagedEvent event) {
		// Uses the same guard filters as the death handler, but guards only speak: a player
		// attacker gets a warning, and any other living attacker makes the guard offer the victim
		// help.
		List<EntityCustomNpc> npcs = CustomNPCsAPI.getNpcsNear(event.player.getWorld().getMCWorld(), event.player.getPos().getMCBlockPos(), 32);
		if (event.source instanceof IEntityLivingBase) {
			for (EntityCustomNpc npc : npcs) {
				if (npc.jobInterface instanceof JobGuard) {
					if (CoreAPI.distance(npc.wrappedNPC.getPos().getMCBlockPos(), event.player.getPos().getMCBlockPos()) <= npc.stats.aggroRange) {
						if (!(event.source instanceof ICustomNpc) || npc.getFaction().hostileToFaction(((ICustomNpc) event.source).getFaction().getId())) {
							if (!npc.getFaction().isAggressiveToPlayer(event.player.getMCEntity()) && !npc.wrappedNPC.isAttacking() && npc.wrappedNPC.isAlive()) {
								if (event.source instanceof IPlayer) {
									npc.wrappedNPC.sayTo((IPlayer) event.source, "Watch out, " + ((IPlayer) event.source).getName() + ", you keep that up we'll have trouble!");
								} else {
									npc.wrappedNPC.sayTo(event.player, "I'll lend a hand, " + event.player.getName() + "!");
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * True only when the owner is a player entity equal to this player's Minecraft entity; unowned
	 * NPCs and non-player owners give false.
	 */
	public boolean isOwnedBy(IPlayer player, EntityCustomNpc npc) {
		return npc.getOwner() != null && npc.getOwner() instanceof EntityPlayer && npc.getOwner().equals(player.getMCEntity());
	}

	/**
	 * Counterpart of isOwnedBy for a different player's NPC, so an unowned NPC gives false from
	 * both.
	 */
	public boolean isOwnedByOther(IPlayer player, EntityCustomNpc npc) {
		return npc.getOwner() != null && npc.getOwner() instanceof EntityPlayer && !npc.getOwner().equals(player.getMCEntity());
	}

	/**
	 * For NPCs this player owns, returns the follower role's following flag; every other NPC gives
	 * false.
	 */
	public boolean isFollowing(IPlayer player, EntityCustomNpc npc) {
		if (isOwnedBy(player, npc)) {
			RoleFollower r = (RoleFollower) npc.roleInterface;
			return r.isFollowing();
		}
		return false;
	}

	public int countFollowers(IPlayer player, ICustomNpc follower) {
		// Counts owned NPCs within 32 of the player whose follower role is following; followers
		// farther away are not counted.
		List<EntityCustomNpc> npcs = CustomNPCsAPI.getNpcsNear(player.getWorld().getMCWorld(), player.getPos().getMCBlockPos(), 32);
		int count = 0;
		for (EntityCustomNpc npc : npcs) {
			if (isOwnedBy(player, npc)) {
				RoleFollower r = (RoleFollower) npc.roleInterface;
				if (r.isFollowing()) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * True when any NPC within 32 of the player has a "Quest:" title and is owned by this player.
	 */
	public boolean hasQuestAlready(IPlayer player, ICustomNpc follower) {
		List<EntityCustomNpc> npcs = CustomNPCsAPI.getNpcsNear(player.getWorld().getMCWorld(), player.getPos().getMCBlockPos(), 32);
		for (EntityCustomNpc npc : npcs) {
			if (npc.display.getTitle().startsWith("Quest:")) {
				if (isOwnedBy(player, npc)) {
					// quest npc follower
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True for any owned NPC within 32, whatever its title or role.
	 */
	public boolean hasAlready(IPlayer player, ICustomNpc follower) {
		List<EntityCustomNpc> npcs = CustomNPCsAPI.getNpcsNear(player.getWorld().getMCWorld(), player.getPos().getMCBlockPos(), 32);
		for (EntityCustomNpc npc : npcs) {
			if (isOwnedBy(player, npc)) {
				// already follower
				return true;
			}
		}
		return false;
	}

	@SubscribeEvent
	public void interact(NpcEvent.InteractEvent event) {
		// The early return skips every follower limit below for the player's own following NPC;
		// the separate title-gate handlers still run on the same event.
		if (isFollowing(event.player, ((EntityCustomNpc) event.npc.getMCEntity()))) {
			// Always allow interaction with own follower
			return;
		}
		// An NPC owned by another player refuses, and the interaction is cancelled.
		if (isOwnedByOther(event.player, ((EntityCustomNpc) event.npc.getMCEntity()))) {
			event.npc.sayTo(event.player, "I'm busy....");
			event.setCanceled(true);
		} else {
			// Only NPCs with a follower role are limited below; other NPCs pass through untouched.
			if (((EntityCustomNpc) event.npc.getMCEntity()).roleInterface != null && ((EntityCustomNpc) event.npc.getMCEntity()).roleInterface instanceof RoleFollower) {
				// A quest template is refused while the player already owns a quest follower
				// within 32, so only one quest party can be active around the player.
				if (event.npc.getDisplay().getTitle().startsWith("Quest:") && hasQuestAlready(event.player, event.npc)) {
					CoreAPI.sendMessage(event.player.getMCEntity(), "You cant interact with " + event.npc.getName() + " whilst you have other quest followers active.", true);
					event.npc.sayTo(event.player, "Looks like you already have enough help, eh?");
					event.setCanceled(true);
					return;
				}
				// At 5 following NPCs within 32 the interaction is refused; at 4 it continues.
				if (countFollowers(event.player, event.npc) >= 5) {
					CoreAPI.sendMessage(event.player.getMCEntity(), "You cant interact with " + event.npc.getName() + " whilst you have 5 other active followers.", true);
					event.npc.sayTo(event.player, "Looks like you already have enough help, eh?");
					event.setCanceled(true);
				} else {
					if (event.npc.getDisplay().getTitle().startsWith("Quest:")) {
						// Clones are drawn from a tighter 10-block radius around the player, so
						// the templates of a quest group have to stand near the spot where the
						// player interacts.
						List<EntityCustomNpc> npcsNearby = CustomNPCsAPI.getNpcsNear(event.player.getWorld().getMCWorld(), event.player.getPos().getMCBlockPos(), 10);
						CoreAPI.sendConsoleEntry("Detected: " + npcsNearby.size() + " npcs nearby", ConsoleMessageType.FINE);
						List<EntityCustomNpc> npcsDone = new ArrayList<EntityCustomNpc>();
						// Quest names in the clicked title are tried in order, and the first one
						// the player has active decides which NPCs are cloned. The return after
						// that pass means later names are never tried.
						for (String questName : getQuestNames(event.npc.getDisplay().getTitle())) {
							// npcsDone is still empty on every pass that reaches this check, so it
							// breaks only when no NPC is within 10; then 0 >= 0 and the refusal
							// below is given.
							if (npcsDone.size() >= npcsNearby.size()) {
								break;
							}
							CoreAPI.sendConsoleEntry("Processing quest: " + questName, ConsoleMessageType.FINE);
							if (hasQuest(questName, event.player.getActiveQuests())) {
								CoreAPI.sendConsoleEntry("Player " + event.player.getName() + " has quest: " + questName, ConsoleMessageType.FINE);
								for (EntityCustomNpc npc : npcsNearby) {
									// Every nearby NPC whose title lists the same quest is cloned,
									// e.g. templates "Quest: A | B" and "Quest: A" are both cloned
									// for quest A.
									if (!npcsDone.contains(npc) && getQuestNames(npc.display.getTitle()).contains(questName)) {
										CoreAPI.sendConsoleEntry("Cloning " + npc.display.getName() + " as has quest: " + questName, ConsoleMessageType.FINE);
										cloneNpc(npc.wrappedNPC, event.player);
										npcsDone.add(npc);
									}
								}
								CoreAPI.sendConsoleEntry("Stopping spawning process.", ConsoleMessageType.FINE);
								// Cancelling keeps the template itself from being hired once its
								// clones exist.
								event.setCanceled(true);
								return;
							} else {
								CoreAPI.sendConsoleEntry("Skipping npc as doesnt have quest: " + questName, ConsoleMessageType.INFO);
								continue;
							}
						}
						// Reached when none of the title's quests is active for the player, or no
						// NPC was within 10.
						event.npc.sayTo(event.player, "Sorry, I cant help you right now...");
						event.setCanceled(true);
					} else {
						// A follower NPC without a quest title is not cancelled, so normal hiring
						// goes ahead.
						CoreAPI.sendConsoleEntry("Isnt a quest npc!", ConsoleMessageType.INFO);
					}
				}
			}
		}
	}

	@SubscribeEvent
	public void interactContributor(NpcEvent.InteractEvent event) {
		// Both the "Contributor:" and "Contributor|" prefixes gate the NPC; a player who is not a
		// contributor is refused and the interaction is cancelled.
		if (event.npc.getDisplay().getTitle().startsWith("Contributor:") || event.npc.getDisplay().getTitle().startsWith("Contributor|")) {
			if (!CoreAPI.isContributor(event.player.getMCEntity())) {
				event.npc.sayTo(event.player, "I can't help you, " + event.player.getName() + "...");
				CoreAPI.sendMessage(event.player.getMCEntity(), event.npc.getDisplay().getName() + " will only interact with Contributors.", true);
				CoreAPI.sendMessage(event.player.getMCEntity(), "Subscribe at https://patreon.example/server-support and link your Discord account to Patreon and Minecraft to continue!", true);
				event.setCanceled(true);
			}
		}
	}

	@SubscribeEvent
	public void interactHostile(NpcEvent.InteractEvent event) {
		// The tag is found with contains, so it can sit anywhere in the title; only a player with
		// standing -1 may interact.
		if (event.npc.getDisplay().getTitle().contains("Unfriendly:") && event.npc.getFaction().playerStatus(event.player) != -1) {
			event.npc.sayTo(event.player, "I can't help you, " + event.player.getName() + "...");
			CoreAPI.sendMessage(event.player.getMCEntity(), event.npc.getDisplay().getName() + " will only interact with those who have Unfriendly reputation with " + event.npc.getFaction().getName(), true);
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void interactNeutral(NpcEvent.InteractEvent event) {
		// Only negative standing is refused, so both neutral (0) and friendly (1) players pass.
		if (event.npc.getDisplay().getTitle().contains("Neutral:") && event.npc.getFaction().playerStatus(event.player) < 0) {
			event.npc.sayTo(event.player, "I can't help you, " + event.player.getName() + "...");
			CoreAPI.sendMessage(event.player.getMCEntity(), event.npc.getDisplay().getName() + " will only interact with those who have Neutral reputation with " + event.npc.getFaction().getName(), true);
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void interactFriendly(NpcEvent.InteractEvent event) {
		if (event.npc.getDisplay().getTitle().contains("Friendly:")) {
			// Any standing other than friendly (1) is refused.
			if (event.npc.getFaction().playerStatus(event.player) != 1) {
				event.npc.sayTo(event.player, "I can't help you, " + event.player.getName() + "...");
				CoreAPI.sendMessage(event.player.getMCEntity(), event.npc.getDisplay().getName() + " will only interact with those who have Friendly reputation with " + event.npc.getFaction().getName(), true);
				CoreAPI.sendMessage(event.player.getMCEntity(), "You can earn reputation by killing the enemies of " + event.npc.getFaction().getName() + " or performing missions for them.", true);
				event.setCanceled(true);

			}
		}
	}

	@SubscribeEvent
	public void interactHandIn(NpcEvent.InteractEvent event) {
	}

	@SubscribeEvent
	public void NpcTooFarFromFollower(NpcEvent.UpdateEvent event) {
		// Runs on every NPC update, so NPCs without a quest title leave before any cast or quest
		// scan.
		if (!event.npc.getDisplay().getTitle().startsWith("Quest:")) {
			return;
		}
		EntityCustomNpc npc = (EntityCustomNpc) event.npc.getMCEntity();
		if (!(npc.roleInterface != null && npc.roleInterface instanceof RoleFollower)) {
			return;
		}
		RoleFollower fw = (RoleFollower) npc.roleInterface;
		if (!fw.isFollowing()) {
			return;
		}
		// A following quest NPC that has no owner is deleted outright.
		if (fw.getOwner() == null) {
			npc.delete();
			return;
		}
		IPlayer player = (IPlayer) NpcAPI.Instance().getIEntity(fw.getOwner());
		int questsOn = 0;
		// Counts how many of the title's quests the owner still has active. Each name is resolved
		// by scanning every category, and if names repeat, a later match replaces an earlier one.
		for (String questName : getQuestNames(npc.display.getTitle())) {
			IQuest quest = null;
			for (IQuestCategory iqc : NpcAPI.Instance().getQuests().categories()) {
				for (IQuest q : iqc.quests()) {
					if (q.getName().equals(questName)) {
						quest = q;
					}
				}
			}
			if (quest == null) {
				// An unknown quest name is logged as a warning and skipped, so it never counts
				// toward questsOn.
				CoreAPI.sendConsoleEntry("NPC: " + npc.display.getName() + " with title: " + npc.display.getTitle() + " has invalid quest: " + questName, ConsoleMessageType.WARNING);
				continue;
			}
			if (player.hasActiveQuest(quest.getId())) {
				questsOn++;
			}
		}
		// With none of its quests active, the follower tells the owner it is leaving and is
		// deleted.
		if (questsOn == 0) {
			CoreAPI.sendMessage(fw.getOwner(), npc.display.getName() + " has left your side as you no longer have any quests associated with this follower.", true);
			npc.delete();
			return;
		}
		// The owner has to be among the players within 32 of the NPC; otherwise each active quest
		// named in the title is failed and removed, and the NPC is deleted.
		List<EntityPlayer> playersNear = CoreAPI.getPlayersNear(event.npc.getWorld().getMCWorld(), event.npc.getPos().getMCBlockPos(), 32);
		if (!playersNear.contains(fw.getOwner())) {
			CoreAPI.sendMessage(fw.getOwner(), npc.display.getName() + " has fallen too far behind and has left your side!", true);
			for (String questName : getQuestNames(npc.display.getTitle())) {
				IQuest quest = null;
				for (IQuestCategory iqc : NpcAPI.Instance().getQuests().categories()) {
					for (IQuest q : iqc.quests()) {
						if (q.getName().equals(questName)) {
							quest = q;
						}
					}
				}
				if (quest != null && player.hasActiveQuest(quest.getId())) {
					CoreAPI.sendMessage(fw.getOwner(), "You have failed: " + quest.getName() + "!", true);
					player.removeQuest(quest.getId());
				}
			}
			npc.delete();
			return;
		}

	}

	/**
	 * Removes every "Quest:" occurrence, splits on "|" and trims each piece, e.g. "Quest: Escort |
	 * Rescue" gives [Escort, Rescue]. A title without the prefix gives an empty list, and "Quest:"
	 * alone gives one empty name.
	 */
	public List<String> getQuestNames(String title) {
		ArrayList<String> quests = new ArrayList<String>();
		if (title.startsWith("Quest:")) {
			for (String s : title.replace("Quest:", "").split("\\|")) {
				quests.add(s.trim());
			}
		}
		return quests;
	}

	@SubscribeEvent
	public void LoggedOutWithQuestFollowers(PlayerEvent.LogoutEvent event) {
		EntityPlayer player = event.player.getMCEntity();
		// Searches 34 blocks around the player, slightly wider than the 32 used elsewhere.
		for (EntityCustomNpc npc : CustomNPCsAPI.getNpcsNear(player.field_70170_p, player.func_180425_c(), 34)) {
			if (npc.display.getTitle().startsWith("Quest:") && npc.roleInterface != null && npc.roleInterface instanceof RoleFollower) {
				for (String questName : getQuestNames(npc.display.getTitle())) {
					RoleFollower fw = (RoleFollower) npc.roleInterface;
					// Only quest followers owned by this player are affected; each listed quest
					// that is still active is removed and reported before the NPC is deleted.
					if (fw.getOwner() != null && fw.getOwner().equals(player)) {
						// The name is matched only against the player's active quests, so quests
						// that are no longer active are left alone.
						IQuest quest = getQuestByName(questName, event.player.getActiveQuests());
						if (quest != null) {
							event.player.removeQuest(quest.getId());
							CoreAPI.sendMessage(player, "You have failed: " + quest.getName() + " as  you are logging out during the mission!", true);
						}
						npc.delete();
					}
				}
			}
		}
	}

	@SubscribeEvent
	public void NpcFollowerDeathQuestLoss(NpcEvent.DiedEvent event) {
		EntityCustomNpc realNpc = (EntityCustomNpc) event.npc.getMCEntity();
		if (!(realNpc.display.getTitle().startsWith("Quest:") && realNpc.roleInterface != null && realNpc.roleInterface instanceof RoleFollower)) {
			return;
		}
		for (String questName : getQuestNames(realNpc.display.getTitle())) {
			IQuest quest = null;
			for (IQuestCategory iqc : NpcAPI.Instance().getQuests().categories()) {
				for (IQuest q : iqc.quests()) {
					if (q.getName().equals(questName)) {
						quest = q;
					}
				}
			}
			// Names are handled in title order; an unknown quest or a non-player owner ends the
			// handler, and any later names are not processed.
			if (quest != null && event.npc.getOwner() instanceof IPlayer) {
				IPlayer player = (IPlayer) event.npc.getOwner();
				if (player.hasActiveQuest(quest.getId())) {
					player.removeQuest(quest.getId());
					CoreAPI.sendMessage(player.getMCEntity(), "You have failed: " + quest.getName() + " as " + event.npc.getName() + " has died!", true);
				}
			} else {
				return;
			}
		}

	}

	/**
	 * Linear search by exact, case-sensitive name that returns the first match, or null when
	 * nothing matches or the array is empty.
	 */
	public IQuest getQuestByName(String name, IQuest[] quests) {
		for (IQuest q : quests) {
			if (q.getName().equals(name)) {
				return q;
			}
		}
		return null;
	}

	/**
	 * Same exact-name match as getQuestByName, reduced to a yes or no answer.
	 */
	public boolean hasQuest(String name, IQuest[] quests) {
		for (IQuest q : quests) {
			if (q.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	@SubscribeEvent
	public void TimerExpired(NpcEvent.TimerEvent event) {
		// Timer 1 is the one cloneNpc starts on every clone, so this fires when a clone's time
		// runs out.
		if (event.id == 1) {
			event.npc.say("Alrighty.... we'll try this again later...");
			EntityCustomNpc realNpc = (EntityCustomNpc) event.npc.getMCEntity();
			if (realNpc.display.getTitle().startsWith("Quest:") && realNpc.roleInterface != null && realNpc.roleInterface instanceof RoleFollower) {
				for (String questName : getQuestNames(realNpc.display.getTitle())) {
					IQuest quest = null;
					for (IQuestCategory iqc : NpcAPI.Instance().getQuests().categories()) {
						for (IQuest q : iqc.quests()) {
							if (q.getName().equals(questName)) {
								quest = q;
							}
						}
					}
					// An unknown quest or a non-player owner stops the scan, but the NPC still
					// despawns below.
					if (quest != null && event.npc.getOwner() instanceof IPlayer) {
						IPlayer player = (IPlayer) event.npc.getOwner();
						if (player.hasActiveQuest(quest.getId())) {
							CoreAPI.sendMessage(player.getMCEntity(), "You have failed: " + quest.getName() + " as " + event.npc.getName() + " has run out of time!", true);
						}
						if (player.hasActiveQuest(quest.getId())) {
							player.removeQuest(quest.getId());
						}
					} else {
						break;
					}
				}
			}
			// Despawn happens for every NPC whose timer 1 fires, whether or not it has a quest
			// title.
			event.npc.despawn();
		}
	}

	public void cloneNpc(ICustomNpc wrappedNpc, IPlayer player) {
		CoreAPI.sendConsoleEntry("Cloning: " + wrappedNpc.getDisplay().getName() + ":" + wrappedNpc.getDisplay().getTitle(), ConsoleMessageType.FINE);
		EntityCustomNpc npc = (EntityCustomNpc) wrappedNpc.getMCEntity();
		// The copy takes the template's spawn data, then its role, job, stats, advanced, AI and
		// inventory NBT, on a new NPC created in the template's world.
		NBTTagCompound tag = npc.writeSpawnData();
		CoreAPI.sendConsoleEntry("Old NPC UUID is: " + npc.func_110124_au() + " at : " + npc.func_180425_c().toString() + " on dim: " + npc.field_70170_p.field_73011_w.getDimension(), ConsoleMessageType.INFO);
		EntityCustomNpc newRealNpc = (EntityCustomNpc) NpcAPI.Instance().createNPC(npc.field_70170_p).getMCEntity();
		newRealNpc.readSpawnData(tag);
		// The role is copied before the follower settings are applied, so the template's saved
		// role cannot overwrite the new owner, the following target or the three flags.
		newRealNpc.roleInterface.readFromNBT(npc.roleInterface.writeToNBT(new NBTTagCompound()));
		if (newRealNpc.roleInterface instanceof RoleFollower) {
			RoleFollower fw = (RoleFollower) newRealNpc.roleInterface;
			fw.setFollowing(player);
			fw.setOwner(player.getMCEntity());
			fw.infiniteDays = true;
			fw.disableGui = true;
			fw.refuseSoulStone = true;
		}
		// Job data is copied only when the template has a job.
		if (npc.jobInterface != null) {
			newRealNpc.jobInterface.readFromNBT(npc.jobInterface.writeToNBT(new NBTTagCompound()));
		}
		newRealNpc.stats.readToNBT(npc.stats.writeToNBT(new NBTTagCompound()));
		newRealNpc.advanced.readToNBT(npc.advanced.writeToNBT(new NBTTagCompound()));
		newRealNpc.ais.readToNBT(npc.ais.writeToNBT(new NBTTagCompound()));
		newRealNpc.inventory.readEntityFromNBT(npc.inventory.writeEntityToNBT(new NBTTagCompound()));
		newRealNpc.stats.spawnCycle = 3;
		/* this will set the cloned npc where first npc was */
		newRealNpc.field_70165_t = npc.func_180425_c().func_177958_n();
		newRealNpc.field_70163_u = npc.func_180425_c().func_177956_o();
		newRealNpc.field_70161_v = npc.func_180425_c().func_177952_p();
		// The clone is added to the world before it is moved to the template's block coordinates
		// and its data is pushed to clients.
		npc.field_70170_p.func_72838_d(newRealNpc);
		newRealNpc.func_70634_a(npc.func_180425_c().func_177958_n(), npc.func_180425_c().func_177956_o(), npc.func_180425_c().func_177952_p());
		newRealNpc.updateClient();
		newRealNpc.reset();
		// Starts timer 1 with 36000 ticks and no repeat; TimerExpired handles its end.
		newRealNpc.wrappedNPC.getTimers().start(1, 36000, false);

		CoreAPI.sendConsoleEntry("New NPC UUID is: " + newRealNpc.func_110124_au() + " at : " + newRealNpc.func_180425_c().toString() + " on dim: " + newRealNpc.field_70170_p.field_73011_w.getDimension(), ConsoleMessageType.INFO);
		newRealNpc.wrappedNPC.say("Lets get a move on!");
	}

	@SubscribeEvent
	public void onQuestHiredNpc(RoleEvent.FollowerHireEvent event) {
		if (event.npc.getDisplay().getTitle().startsWith("Quest:")) {
			// Takes the text after the first ": ", so this path expects the single-name form
			// "Quest: name", e.g. "Quest: Escort" gives "Escort".
			String questName = event.npc.getDisplay().getTitle().split(": ")[1];

			if (hasQuest(questName, event.player.getActiveQuests())) {
				for (EntityCustomNpc npc : CustomNPCsAPI.getNpcsNear(event.player.getWorld().getMCWorld(), event.player.getPos().getMCBlockPos(), 10)) {
					// Clones only NPCs within 10 whose title is exactly "Quest: " followed by that
					// name, unlike the multi-name matching in interact.
					if (npc.display.getTitle().equals("Quest: " + questName)) {
						cloneNpc(npc.wrappedNPC, event.player);
					}
				}
				// The hire is cancelled on both branches, so the template never becomes a follower
				// itself.
				event.setCanceled(true);
			} else {
				event.npc.sayTo(event.player, "Sorry, I cant help you right now...");
				event.setCanceled(true);
			}
		}
	}

	@SubscribeEvent
	public void onFollowerHire(RoleEvent.FollowerHireEvent event) {
		// Applies to every hire, quest or not, and forces moving type 0 and respawn type 3 on the
		// hired NPC.
		if (event.npc.getAi().getMovingType() != 0) {
			event.npc.getAi().setMovingType(0);
		}
		if (event.npc.getStats().getRespawnType() != 3) {
			event.npc.getStats().setRespawnType(3);
		}
	}
}
