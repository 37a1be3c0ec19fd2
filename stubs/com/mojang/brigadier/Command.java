package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

/** Stand-in for Brigadier's Command: what a node of the command tree runs. */
public interface Command<S> {
	int run(CommandContext<S> context);
}
