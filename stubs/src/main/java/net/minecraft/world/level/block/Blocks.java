// Host stand-in.
package net.minecraft.world.level.block;

public enum Blocks implements Block { AIR, STONE, COBBLESTONE, DEEPSLATE, COBBLED_DEEPSLATE, ANDESITE, DIORITE, GRANITE, TUFF, NETHERRACK, GOLD_ORE }
