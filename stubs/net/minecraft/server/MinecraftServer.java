/*
 * Unlike the real server, run reads script lines from standard input (join, give, death or a slash
 * command) and fires SERVER_STOPPING on stop or at end of input.
 */
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.simpleeconomy.Economy;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1282;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;

/** Stand-in for a Minecraft server running Fabric: loads the mod through fabric.mod.json, then passes typed lines in. */
public class MinecraftServer {
	private final class_3324 playerManager = new class_3324();
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	private final Map<String, class_2168> players = new HashMap<>();

	public class_3324 method_3760() {
		return playerManager;
	}

	public static void main(String[] args) throws Exception {
		new MinecraftServer().run();
	}

	private void run() throws Exception {
		String mod = new String(getClass().getResourceAsStream("/fabric.mod.json").readAllBytes(), StandardCharsets.UTF_8);
		for (JsonElement entrypoint : JsonParser.parseString(mod).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
			((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
		}
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
		class_2168 console = new class_2168(this, null, 4);
		Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
		for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop");) {
			String[] words = line.split(" +");
			class_2168 typer = console;
			try {
				// A line with a slash is a command, run as the first word's player when the second
				// word starts with the slash, and otherwise as the console.
				if (words.length > 1 && words[1].startsWith("/")) typer = player(words[0]);
				if (line.contains("/")) {
					dispatcher.execute(line.substring(line.indexOf('/') + 1), typer);
				} else if (words[0].equals("join")) {
					class_3222 player = new class_3222(words[1], new class_3218(this));
					players.put(words[1], new class_2168(this, player, words.length > 2 ? Integer.parseInt(words[2]) : 0));
					ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, this);
				} else if (words[0].equals("give")) {
					Economy.deposit(player(words[1]).method_44023().method_5667(), Long.parseLong(words[2]));
				} else if (words[0].equals("death")) {
					class_3222 killer = words.length > 2 ? player(words[2]).method_44023() : null;
					ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(player(words[1]).method_44023(), new class_1282(killer));
				} else if (!line.isEmpty()) {
					throw new IllegalArgumentException("Unknown line: " + line);
				}
			} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
				typer.method_9213(class_2561.method_43470(e.getMessage()));
			}
		}
		ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
	}

	private class_2168 player(String name) {
		class_2168 source = players.get(name);
		if (source == null) throw new IllegalArgumentException("No player named " + name + " has joined.");
		return source;
	}
}
