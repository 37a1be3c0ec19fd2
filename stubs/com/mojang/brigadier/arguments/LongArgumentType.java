package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/** Stand-in for Brigadier's long argument: a whole number no less than a minimum. */
public final class LongArgumentType {
	private LongArgumentType() {}

	public static ArgumentType<Long> longArg(long min) {
		return word -> {
			long value = Long.parseLong(word);
			if (value < min) throw new IllegalArgumentException("Long must not be less than " + min + ", found " + value);
			return value;
		};
	}

	public static long getLong(CommandContext<?> context, String name) {
		return context.getArgument(name, Long.class);
	}
}
