package net.minecraft;

/** Stand-in for Minecraft's player connection: knows its player. */
public record class_3244(class_3222 method_32311) {
}
