package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/** Stand-in for Brigadier's string argument: a single word. */
public final class StringArgumentType {
	private StringArgumentType() {}

	public static ArgumentType<String> word() {
		// Any word passes; Brigadier's word() takes only letters, digits and _-.+
		return word -> word;
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}
}
