/*
 * Handles the /bounty subcommands against the shared state in SeldeLorMod.DATA, which onInitialize
 * must create before any command runs. register builds the Brigadier tree and gates it with the
 * configured permission tier. place and check first turn a typed name into a uuid through the
 * cached playerNames map, so targets need not be online. place takes the money through Economy,
 * adds to the pooled total and contribution list, saves, and broadcasts. list and check only read
 * the maps.
 */
package com.seldelor.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.seldelor.Permissions;
import com.seldelor.SeldeLorMod;
import com.seldelor.data.BountyContribution;
import com.simpleeconomy.Economy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * /bounty place/list/check - placing a bounty withdraws cash
 * (SimpleEconomy) from the poster immediately; the bounty is
 * claimed by whoever kills the target (see SeldeLorMod's
 * AFTER_DEATH handler), or simply remains standing if nobody does.
 */
public final class BountyCommand {
	private BountyCommand() {}

	public static void register(CommandDispatcher<class_2168> dispatcher) {
		// The amount argument uses longArg(1), so Brigadier rejects zero and negative amounts
		// before place runs; the configured minBountyAmount is a second, separate check inside
		// place.
		dispatcher.register(class_2170.method_9247("bounty")
				.requires(Permissions.forCommand("bounty"))
				.then(class_2170.method_9247("place")
						.then(class_2170.method_9244("player", StringArgumentType.word())
								.then(class_2170.method_9244("amount", LongArgumentType.longArg(1))
										.executes(BountyCommand::place))))
				.then(class_2170.method_9247("list")
						.executes(BountyCommand::list))
				.then(class_2170.method_9247("check")
						.then(class_2170.method_9244("player", StringArgumentType.word())
								.executes(BountyCommand::check))));
	}

	/**
	 * Scans every cached name with a case-insensitive match. If several uuids share a name, the
	 * one returned follows HashMap iteration order, not join order.
	 */
	private static Optional<String> resolveUuid(String name) {
		return SeldeLorMod.DATA.playerNames.entrySet().stream()
				.filter(e -> e.getValue().equalsIgnoreCase(name))
				.map(Map.Entry::getKey)
				.findFirst();
	}

	private static int place(CommandContext<class_2168> ctx) {
		class_2168 source = ctx.getSource();
		class_3222 placer = source.method_44023();
		if (placer == null) {
			source.method_9213(class_2561.method_43470("Only players can use this command."));
			return 0;
		}

		String targetName = StringArgumentType.getString(ctx, "player");
		Optional<String> targetUuid = resolveUuid(targetName);
		if (targetUuid.isEmpty()) {
			source.method_9213(class_2561.method_43470("Never seen a player named '" + targetName + "' on this server."));
			return 0;
		}
		// Compares uuid strings, so the self-check still holds if the typed name differs only in
		// case.
		if (targetUuid.get().equals(placer.method_5845())) {
			source.method_9213(class_2561.method_43470("You can't place a bounty on yourself."));
			return 0;
		}
		long amount = LongArgumentType.getLong(ctx, "amount");
		long minAmount = SeldeLorMod.DATA.minBountyAmount;
		if (amount < minAmount) {
			source.method_9213(class_2561.method_43470("Minimum bounty is " + Economy.format(minAmount) + "."));
			return 0;
		}
		// The withdrawal comes after every validation so a rejected command costs nothing; a false
		// result means no bounty is recorded and the current balance is shown.
		if (!Economy.withdraw(placer.method_5667(), amount)) {
			source.method_9213(class_2561.method_43470("You don't have enough. Your balance: " + Economy.format(Economy.getBalance(placer.method_5667()))));
			return 0;
		}

		// merge adds to any existing pool: a target already at 50 who gets 30 more ends at 80,
		// while an absent target starts at 30. Each placement also appends its own contribution,
		// storing the poster's display name rather than a uuid.
		SeldeLorMod.DATA.bounties.merge(targetUuid.get(), amount, Long::sum);
		SeldeLorMod.DATA.contributions
				.computeIfAbsent(targetUuid.get(), k -> new ArrayList<>())
				.add(new BountyContribution(placer.method_5477().getString(), amount));
		SeldeLorMod.DATA.save();

		// Read after the merge, so the total includes this placement; the entry was just written,
		// so unboxing cannot hit null.
		long total = SeldeLorMod.DATA.bounties.get(targetUuid.get());
		// Prefers the cached name, which keeps the player's real capitalization over what was
		// typed.
		String targetDisplayName = SeldeLorMod.DATA.playerNames.getOrDefault(targetUuid.get(), targetName);

		source.method_9211().method_3760().method_43514(
				class_2561.method_43470(placer.method_5477().getString() + " placed a " + Economy.format(amount)
						+ " bounty on " + targetDisplayName + "! (total: " + Economy.format(total) + ")"),
				false);
		// Commands return 0 on refusal and 1 on success.
		return 1;
	}

	private static int list(CommandContext<class_2168> ctx) {
		class_2168 source = ctx.getSource();
		Map<String, Long> bounties = SeldeLorMod.DATA.bounties;
		Map<String, String> names = SeldeLorMod.DATA.playerNames;

		// Non-positive pools are skipped and the rest ordered largest first, capped at ten. The
		// sort is stable, so equal amounts keep the map's iteration order.
		List<Map.Entry<String, Long>> top = bounties.entrySet().stream()
				.filter(e -> e.getValue() > 0)
				.sorted(Comparator.<Map.Entry<String, Long>, Long>comparing(Map.Entry::getValue).reversed())
				.limit(10)
				.toList();

		if (top.isEmpty()) {
			source.method_9226(() -> class_2561.method_43470("No active bounties right now."), false);
			return 1;
		}

		source.method_9226(() -> class_2561.method_43470("=== Active Bounties ==="), false);
		int rank = 1;
		for (Map.Entry<String, Long> entry : top) {
			// Falls back to the raw uuid string when no name was cached.
			String name = names.getOrDefault(entry.getKey(), entry.getKey());
			String line = rank + ". " + name + " - " + Economy.format(entry.getValue());
			source.method_9226(() -> class_2561.method_43470(line), false);
			rank++;
		}
		return 1;
	}

	private static int check(CommandContext<class_2168> ctx) {
		class_2168 source = ctx.getSource();
		String targetName = StringArgumentType.getString(ctx, "player");
		Optional<String> targetUuid = resolveUuid(targetName);
		if (targetUuid.isEmpty()) {
			source.method_9213(class_2561.method_43470("Never seen a player named '" + targetName + "' on this server."));
			return 0;
		}

		// A target with no entry counts as 0 and gets the no-bounty message.
		long total = SeldeLorMod.DATA.bounties.getOrDefault(targetUuid.get(), 0L);
		if (total <= 0) {
			source.method_9226(() -> class_2561.method_43470(targetName + " has no active bounty."), false);
			return 1;
		}
		source.method_9226(() -> class_2561.method_43470(targetName + " has a " + Economy.format(total) + " bounty on them."), false);

		// The list can be null when no contributions were recorded; entries print in the order
		// they were placed.
		List<BountyContribution> contributions = SeldeLorMod.DATA.contributions.get(targetUuid.get());
		if (contributions != null) {
			for (BountyContribution c : contributions) {
				source.method_9226(() -> class_2561.method_43470("  - " + c.posterName + ": " + Economy.format(c.amount)), false);
			}
		}
		return 1;
	}
}
