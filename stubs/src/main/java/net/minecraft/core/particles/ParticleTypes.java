// Host stand-in.
package net.minecraft.core.particles;

public enum ParticleTypes { FLAME, WITCH, END_ROD, TOTEM_OF_UNDYING, FIREWORK, HAPPY_VILLAGER, PORTAL, REVERSE_PORTAL }
