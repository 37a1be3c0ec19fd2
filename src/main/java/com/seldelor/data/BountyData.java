package com.seldelor.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON persistence for SeldeLor (config + per-player data) under
 * config/seldelor.json, using plain Gson.
 */
public class BountyData {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	/**
	 * Transient, so Gson neither writes the path to JSON nor reads it back. The instance built by
	 * fromJson is only read for its fields.
	 */
	private transient final Path file;

	/** Active bounties: target player uuid -> total bounty pooled on them. */
	public Map<String, Long> bounties = new HashMap<>();
	/** Who contributed to each target's bounty (a bounty stacks from several posters). */
	public Map<String, List<BountyContribution>> contributions = new HashMap<>();
	/** Persistent uuid -> name cache (works even when the player isn't online). */
	public Map<String, String> playerNames = new HashMap<>();
	/** Minimum amount a single /bounty place call can be for. */
	public long minBountyAmount = 10;
	/** Per-command minimum permission tier. */
	public Map<String, String> commandPermissions = new LinkedHashMap<>(Map.of("bounty", "everyone"));

	public BountyData(Path file) {
		this.file = file;
	}

	public void load() {
		if (!Files.exists(file)) {
			save(); // write defaults immediately so a fresh install has a visible config
			return;
		}
		try {
			String json = Files.readString(file, StandardCharsets.UTF_8);
			// Values are copied onto this instance one field at a time, so keys that are missing
			// or null keep their defaults.
			BountyData loaded = GSON.fromJson(json, BountyData.class);
			if (loaded != null) {
				if (loaded.bounties != null) this.bounties = loaded.bounties;
				if (loaded.contributions != null) this.contributions = loaded.contributions;
				if (loaded.playerNames != null) this.playerNames = loaded.playerNames;
				// A missing key parses as 0. Zero or negative values keep the default of 10.
				if (loaded.minBountyAmount > 0) this.minBountyAmount = loaded.minBountyAmount;
				// Merged rather than replaced: the default "bounty" entry survives unless the file
				// overrides it.
				if (loaded.commandPermissions != null) this.commandPermissions.putAll(loaded.commandPermissions);
			}
		} catch (IOException e) {
			// An unreadable file aborts initialization. Malformed JSON surfaces as Gson's own
			// runtime exception.
			throw new RuntimeException("Failed to load seldelor.json", e);
		}
	}

	public void save() {
		try {
			Files.createDirectories(file.getParent());
			// Rewrites the whole object each call, including config fields.
			Files.writeString(file, GSON.toJson(this), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException("Failed to save seldelor.json", e);
		}
	}
}
