// Host stand-in.
package net.minecraft.world.effect;

public enum MobEffects { JUMP_BOOST, SLOW_FALLING, SPEED, HASTE }
