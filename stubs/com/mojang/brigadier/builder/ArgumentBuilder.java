package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Stand-in for Brigadier's builders: a literal (no type) or argument node of the command tree. */
public class ArgumentBuilder<S> {
	private final String name;
	private final ArgumentType<?> type;
	private final List<ArgumentBuilder<S>> children = new ArrayList<>();
	private Predicate<S> requirement = source -> true;
	private Command<S> command;

	public ArgumentBuilder(String name, ArgumentType<?> type) {
		this.name = name;
		this.type = type;
	}

	public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
		children.add(child);
		return this;
	}

	public ArgumentBuilder<S> requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return this;
	}

	public ArgumentBuilder<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	public Command<S> getCommand() {
		return command;
	}

	/** The child that the word reaches, of those the source may use; an argument's value goes into arguments. */
	public ArgumentBuilder<S> next(String word, S source, Map<String, Object> arguments) {
		// The first usable child wins; unlike Brigadier, no other child is tried after a failed
		// parse.
		for (ArgumentBuilder<S> child : children) {
			if (!child.requirement.test(source)) continue;
			if (child.type != null) arguments.put(child.name, child.type.parse(word));
			else if (!child.name.equals(word)) continue;
			return child;
		}
		throw new IllegalArgumentException("Unknown command: " + word);
	}
}
