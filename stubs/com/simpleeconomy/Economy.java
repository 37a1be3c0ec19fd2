/*
 * Balances sit only in memory, lost when the JVM exits.
 */
package com.simpleeconomy;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** Stand-in for SimpleEconomy's Economy API: balances held in memory, a new account holding 0. */
public final class Economy {
	private static final Map<UUID, Long> BALANCES = new HashMap<>();

	private Economy() {}

	public static long getBalance(UUID player) {
		return BALANCES.getOrDefault(player, 0L);
	}

	public static boolean withdraw(UUID player, long amount) {
		if (getBalance(player) < amount) return false;
		BALANCES.merge(player, -amount, Long::sum);
		return true;
	}

	public static void deposit(UUID player, long amount) {
		BALANCES.merge(player, amount, Long::sum);
	}

	public static String format(long amount) {
		return String.format(Locale.ROOT, "$%,d", amount);
	}
}
