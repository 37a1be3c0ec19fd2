package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Stand-in for Minecraft's server player: a name, the offline-mode uuid made from it, and a world. */
public class class_3222 extends class_1297 {
	private final String name;
	private final UUID uuid;
	private final class_3218 world;

	public class_3222(String name, class_3218 world) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.world = world;
	}

	public UUID method_5667() {
		return uuid;
	}

	public String method_5845() {
		return uuid.toString();
	}

	public class_2561 method_5477() {
		return class_2561.method_43470(name);
	}

	public class_3218 method_51469() {
		return world;
	}
}
