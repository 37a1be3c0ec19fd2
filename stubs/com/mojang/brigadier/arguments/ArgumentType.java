package com.mojang.brigadier.arguments;

/** Stand-in for Brigadier's ArgumentType: parses one word, throwing IllegalArgumentException when it can't. */
public interface ArgumentType<T> {
	T parse(String word);
}
