package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Brigadier's dispatcher: walks the registered tree word by word and runs the command reached. */
public class CommandDispatcher<S> {
	private final ArgumentBuilder<S> root = new ArgumentBuilder<>(null, null);

	public void register(ArgumentBuilder<S> command) {
		root.then(command);
	}

	/** Runs a typed line (without its slash); throws IllegalArgumentException when it doesn't parse. */
	public int execute(String input, S source) {
		ArgumentBuilder<S> node = root;
		Map<String, Object> arguments = new HashMap<>();
		for (String word : input.trim().split(" +")) {
			node = node.next(word, source, arguments);
		}
		// Brigadier throws CommandSyntaxException here, not IllegalArgumentException.
		if (node.getCommand() == null) throw new IllegalArgumentException("Incomplete command: " + input);
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}
}
