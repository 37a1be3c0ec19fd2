package net.minecraft;

/** Stand-in for Minecraft's damage source: the attacker, or null. */
public record class_1282(class_1297 method_5529) {
}
