package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's command source: a player (none for the console) at an OP level; replies print on standard output. */
public final class class_2168 {
	private final MinecraftServer server;
	private final class_3222 player;
	private final int opLevel;

	public class_2168(MinecraftServer server, class_3222 player, int opLevel) {
		this.server = server;
		this.player = player;
		this.opLevel = opLevel;
	}

	public class_3222 method_44023() {
		return player;
	}

	public MinecraftServer method_9211() {
		return server;
	}

	public boolean method_9259(int level) {
		return opLevel >= level;
	}

	public void method_9213(class_2561 message) {
		tell("ERROR: " + message.getString());
	}

	/**
	 * broadcastToOps is ignored; Minecraft can also relay this to operators.
	 */
	public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
		tell(message.get().getString());
	}

	private void tell(String text) {
		System.out.println("[" + (player == null ? "Server" : player.method_5477().getString()) + "] " + text);
	}
}
