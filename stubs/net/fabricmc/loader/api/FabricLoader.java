package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for Fabric Loader: the config folder is config/ in the folder that the server runs in. */
public final class FabricLoader {
	private FabricLoader() {}

	public static FabricLoader getInstance() {
		return new FabricLoader();
	}

	public Path getConfigDir() {
		return Path.of("config");
	}
}
