package com.seldelor;

import com.seldelor.command.BountyCommand;
import com.seldelor.data.BountyData;
import com.simpleeconomy.Economy;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SeldeLor - a leaderboard bounty system built on SimpleEconomy's Economy
 * API. Players place cash bounties on other players and collect them from
 * whoever kills their target; all active bounties are visible on the
 * /bounty list leaderboard.
 */
public class SeldeLorMod implements ModInitializer {

	public static final String MOD_ID = "seldelor";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Static so Permissions and BountyCommand read the same instance that onInitialize loads.
	 */
	public static BountyData DATA;

	@Override
	public void onInitialize() {
		DATA = new BountyData(FabricLoader.getInstance().getConfigDir().resolve("seldelor.json"));
		DATA.load();

		ServerLifecycleEvents.SERVER_STOPPING.register(server -> DATA.save());

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, env) -> BountyCommand.register(dispatcher));

		// Keep a uuid -> name cache so /bounty can target players who
		// aren't currently online.
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			var player = handler.method_32311();
			// Overwritten on every join, so the cache keeps the latest name seen under each key.
			DATA.playerNames.put(player.method_5845(), player.method_5477().getString());
			// Every join rewrites the whole file.
			DATA.save();
		});

		// Collect a bounty when its target is killed by another player.
		ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
			if (!(entity instanceof class_3222 victim)) return;
			class_1297 attacker = damageSource.method_5529();
			// Only a kill by a different player counts. Self-kills and non-player deaths leave the
			// bounty standing.
			if (!(attacker instanceof class_3222 killer) || killer == victim) return;

			String victimId = victim.method_5845();
			// Bounty and contributions are removed before the amount check, so a stored zero or
			// negative bounty is cleared without any payout.
			Long bounty = DATA.bounties.remove(victimId);
			DATA.contributions.remove(victimId);
			if (bounty == null || bounty <= 0) return;

			// The killer receives the full pooled total, whoever posted it.
			Economy.deposit(killer.method_5667(), bounty);
			DATA.save();

			var server = killer.method_51469().method_8503();
			server.method_3760().method_43514(
					class_2561.method_43470(killer.method_5477().getString()
							+ " collected a " + Economy.format(bounty)
							+ " bounty on " + victim.method_5477().getString() + "!"),
					false);
		});

		LOGGER.info("SeldeLor loaded: /bounty");
	}
}
