package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's server world: knows its server. */
public record class_3218(MinecraftServer method_8503) {
}
