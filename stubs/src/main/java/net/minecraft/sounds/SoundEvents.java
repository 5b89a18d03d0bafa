// Host stand-in.
package net.minecraft.sounds;

public enum SoundEvents { BEACON_ACTIVATE, BELL_BLOCK, AMETHYST_BLOCK_CHIME, AMETHYST_CLUSTER_BREAK, ENDERMAN_TELEPORT }
