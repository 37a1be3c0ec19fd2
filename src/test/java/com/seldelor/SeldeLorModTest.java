/*
 * Each test runs the stub server in a child JVM with the test's own java binary and classpath,
 * using the temporary folder as its working directory. It feeds the server script lines on
 * standard input and returns everything the server printed. Balances live in the child's memory
 * and reset on each run, while the config file in the folder carries data from one run to the
 * next.
 */
package com.seldelor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The jobs, each typed into the example server, started in its own JVM in a fresh server folder. */
class SeldeLorModTest {
	/**
	 * Each test gets a new folder, so no config passes between tests; the runs within one test
	 * share it.
	 */
	@TempDir
	Path dir;

	private String run(String... lines) throws Exception {
		Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "net.minecraft.server.MinecraftServer")
				.directory(dir.toFile()).redirectErrorStream(true).start();
		// Closing standard input ends the server's line loop, which then fires the stopping event;
		// without it, readAllBytes would wait forever.
		server.getOutputStream().write(String.join("\n", lines).getBytes());
		server.getOutputStream().close();
		// Output is drained before waitFor so a full pipe can't stall the child, and merged stderr
		// makes exception text visible.
		String out = new String(server.getInputStream().readAllBytes());
		server.waitFor();
		return out;
	}

	private Path config() {
		return dir.resolve("config/seldelor.json");
	}

	private String saved() throws Exception {
		// Parsing and re-serializing gives compact JSON without spaces, so assertions match
		// however the file is indented.
		return JsonParser.parseString(Files.readString(config())).toString();
	}

	private static void assertPrints(String out, String... lines) {
		for (String line : lines) assertTrue(out.contains(line), line + " in:\n" + out);
	}

	@Test
	void startWritesTheDefaults() throws Exception {
		assertPrints(run(), "SeldeLor loaded: /bounty");
		assertPrints(saved(), "\"minBountyAmount\":10", "\"commandPermissions\":{\"bounty\":\"everyone\"}");
	}

	@Test
	void joinKeepsTheNameForLaterStarts() throws Exception {
		run("join Alice");
		// Alice never joins in this run, so Bob's check of her succeeds only if the first run
		// saved her name.
		assertPrints(run("join Bob", "Bob /bounty check Alice"), "[Bob] Alice has no active bounty.");
	}

	@Test
	void placeWithdrawsAndStacks() throws Exception {
		String out = run("join Alice", "join Bob", "join Carol", "give Alice 100", "give Carol 50",
				"Alice /bounty place Bob 40", "Carol /bounty place Bob 20", "Alice /bounty place Bob 61");
		// Alice has 100 and places 40, leaving 60. Carol has 50 and places 20, leaving 30. Alice's
		// 61 is then refused with $60 shown.
		assertPrints(out, "[all] Alice placed a $40 bounty on Bob! (total: $40)", "[all] Carol placed a $20 bounty on Bob! (total: $60)",
				"[Alice] ERROR: You don't have enough. Your balance: $60");
		assertPrints(saved(), ":60}", "[{\"posterName\":\"Alice\",\"amount\":40},{\"posterName\":\"Carol\",\"amount\":20}]");
	}

	@Test
	void placeRefusals() throws Exception {
		String out = run("join Alice", "join Bob", "give Alice 100", "/bounty place Bob 20", "Alice /bounty place Nobody 20",
				"Alice /bounty place Alice 20", "Alice /bounty place Bob 9", "Alice /bounty place Bob 0", "Alice /bounty place Bob 101");
		// The first line has no name before the slash, so the console types it; 0 fails in the
		// argument parser before the mod's minimum, and 101 exceeds Alice's 100.
		assertPrints(out, "[Server] ERROR: Only players can use this command.",
				"[Alice] ERROR: Never seen a player named 'Nobody' on this server.", "[Alice] ERROR: You can't place a bounty on yourself.",
				"[Alice] ERROR: Minimum bounty is $10.", "[Alice] ERROR: Long must not be less than 1, found 0",
				"[Alice] ERROR: You don't have enough. Your balance: $100");
	}

	@Test
	void listShowsTheTenLargestFirst() throws Exception {
		List<String> lines = new ArrayList<>(List.of("join Rich", "give Rich 1000", "Rich /bounty list"));
		// P1 to P11 get 10 to 110, which is 660 of Rich's 1000, so every placement is affordable.
		for (int i = 1; i <= 11; i++) lines.addAll(List.of("join P" + i, "Rich /bounty place P" + i + " " + i * 10));
		lines.add("Rich /bounty list");
		String out = run(lines.toArray(String[]::new));
		assertPrints(out, "[Rich] No active bounties right now.", "[Rich] 1. P11 - $110", "[Rich] 10. P2 - $20");
		// P1, at $10, is the eleventh and must be cut; the space after P1 keeps P10 and P11 from
		// matching.
		assertFalse(out.contains("P1 - "));
	}

	@Test
	void checkShowsEachContribution() throws Exception {
		String out = run("join Alice", "join Bob", "give Alice 100", "Alice /bounty place Bob 40", "Bob /bounty check Bob", "Bob /bounty check Zed");
		assertPrints(out, "[Bob] Bob has a $40 bounty on them.", "[Bob]   - Alice: $40", "[Bob] ERROR: Never seen a player named 'Zed' on this server.");
	}

	@Test
	void onlyAKillerWhoIsAnotherPlayerCollects() throws Exception {
		// A death with no killer and a self-kill leave the bounty. Alice's kill pays 40, taking
		// her from 60 back to 100, which the oversized place then reports.
		String out = run("join Alice", "join Bob", "give Alice 100", "Alice /bounty place Bob 40", "death Bob", "death Bob Bob",
				"death Bob Alice", "Alice /bounty place Bob 1000", "/bounty list");
		assertPrints(out, "[all] Alice collected a $40 bounty on Bob!", "Your balance: $100", "[Server] No active bounties right now.");
		assertPrints(saved(), "\"bounties\":{},\"contributions\":{}");
	}

	@ParameterizedTest
	@CsvSource({"everyone, 0", "moderators, 1", "gamemasters, 2", "admins, 3", "owners, 4"})
	void tierGatesBountyByOpLevel(String tier, int level) throws Exception {
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(config(), "{\"commandPermissions\": {\"bounty\": \"" + tier + "\"}}");
		// Low sits one level under the tier, clamped at 0, and High sits exactly on it; for
		// everyone, both are at 0.
		String out = run("join Low " + Math.max(0, level - 1), "join High " + level, "Low /bounty list", "High /bounty list");
		assertPrints(out, "[High] No active bounties right now.");
		// Below the tier the literal is filtered out, so the stub dispatcher reports the word as
		// unknown.
		assertEquals(level > 0, out.contains("[Low] ERROR: Unknown command: bounty"));
	}

	@Test
	void dataAndEditedSettingsSurviveARestart() throws Exception {
		run("join Alice", "join Bob", "give Alice 100", "Alice /bounty place Bob 40");
		// The raw file is edited, so the match needs the space after the colon as written on disk.
		Files.writeString(config(), Files.readString(config()).replace("\"minBountyAmount\": 10", "\"minBountyAmount\": 50"));
		// The new JVM resets Alice's balance and Bob never joins, yet the console finds his saved
		// bounty; the place fails on the new $50 minimum.
		String out = run("join Alice", "/bounty check Bob", "Alice /bounty place Bob 40");
		assertPrints(out, "[Server] Bob has a $40 bounty on them.", "[Server]   - Alice: $40", "[Alice] ERROR: Minimum bounty is $50.");
	}
}
