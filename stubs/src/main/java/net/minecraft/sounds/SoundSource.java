// Host stand-in.
package net.minecraft.sounds;

public enum SoundSource { MASTER, WEATHER, BLOCKS, PLAYERS }
