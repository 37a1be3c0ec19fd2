package com.seldelor;

import java.util.function.Predicate;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

/**
 * Maps each command's configured permission tier to a vanilla OP-level
 * {@link Predicate}. The tier is looked up from the config every time the
 * predicate is tested.
 */
public final class Permissions {
	private Permissions() {}

	private static final Predicate<class_2168> EVERYONE = source -> true;
	private static final Predicate<class_2168> MODERATORS = class_2170.method_71774(class_2170.field_31838);
	private static final Predicate<class_2168> GAMEMASTERS = class_2170.method_71774(class_2170.field_31839);
	private static final Predicate<class_2168> ADMINS = class_2170.method_71774(class_2170.field_31840);
	private static final Predicate<class_2168> OWNERS = class_2170.method_71774(class_2170.field_31841);

	/** Builds a Predicate<class_2168> gating the given command behind its configured OP level. */
	public static Predicate<class_2168> forCommand(String commandKey) {
		// The tier is looked up inside the lambda, not when the command is registered, so a
		// changed commandPermissions entry applies at the next test without re-registering.
		return source -> tierFor(commandKey).test(source);
	}

	private static Predicate<class_2168> tierFor(String commandKey) {
		// A command with no entry, or any unrecognized tier name, falls through to EVERYONE.
		// Matching ignores case.
		String level = SeldeLorMod.DATA.commandPermissions.getOrDefault(commandKey, "everyone");
		return switch (level.toLowerCase()) {
			case "moderators" -> MODERATORS;
			case "gamemasters" -> GAMEMASTERS;
			case "admins" -> ADMINS;
			case "owners" -> OWNERS;
			default -> EVERYONE;
		};
	}
}
