// Host stand-in: a hostile mob.
package net.minecraft.world.entity.monster;

public interface Enemy {}
