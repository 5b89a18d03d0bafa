// Host stand-in.
package net.minecraft;

/**
 * Lists only some of the game's formats.
 */
public enum ChatFormatting { GREEN, AQUA, GOLD, RED, DARK_PURPLE, YELLOW, DARK_AQUA, WHITE, GRAY, DARK_GRAY, BOLD, ITALIC }
