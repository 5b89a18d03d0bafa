/*
 * Defines the fixed, ordered cycle of world phases, and each constant carries the title text,
 * description, colour and duration in ticks that RealityManager uses for its announcements and
 * timing. Declaration order is the cycle order, because next() steps by ordinal and wraps.
 */
package com.calvelor;

import net.minecraft.ChatFormatting;

public enum RealityPhase {
    /**
     * Constant names are the strings the set command suggests and accepts, so renaming a constant
     * changes the command argument.
     */
    STABLE("✦ AN ORDINARY DAY ✦", "The world rests peacefully... yet the winds still answer your call.", ChatFormatting.GREEN, 2400), // 2 分钟
    LOW_GRAVITY("✦ GENTLE AIR ✦", "Gravity softens! Leaps carry you into the sky, and blows launch foes into the clouds!", ChatFormatting.AQUA, 3600), // 3 分钟
    MIDAS_TRANSMUTATION("✦ BOUNTIFUL EARTH ✦", "The stones give up their riches! Mining blocks unearths surges of precious ores and gems!", ChatFormatting.GOLD, 3600), // 3 分钟
    KINETIC_OVERLOAD("✦ SWIFT GUST ✦", "Surging speed and rapid strikes! Your footsteps ignite sparks upon the ground!", ChatFormatting.RED, 3600), // 3 分钟
    VOID_SINGULARITY("✦ DARK TIDE ✦", "Monsters draw all nearby into their vortex! Yet vanquishing them yields rare celestial relics!", ChatFormatting.DARK_PURPLE, 3600), // 3 分钟
    STARFALL("✦ STARFALL ✦", "Shooting stars rain down from above! Gather glowing stardust for experience and wonder!", ChatFormatting.YELLOW, 3600), // 3 分钟
    QUANTUM_BLINK("✦ FRAYED VEIL ✦", "The veil between spaces wavers! [Shift + Right Click with an empty hand] blinks through barriers!", ChatFormatting.DARK_AQUA, 3600); // 3 分钟

    private final String displayName;
    private final String description;
    private final ChatFormatting color;
    /**
     * Durations are counted in server ticks, where 2400 is two minutes and 3600 is three at 20
     * ticks per second.
     */
    private final int durationTicks;

    RealityPhase(String displayName, String description, ChatFormatting color, int durationTicks) {
        this.displayName = displayName;
        this.description = description;
        this.color = color;
        this.durationTicks = durationTicks;
    }

    public String getDisplayName() { return displayName; }
    public String getDescription() { return description; }
    public ChatFormatting getColor() { return color; }
    public int getDurationTicks() { return durationTicks; }

    public RealityPhase next() {
        RealityPhase[] values = values();
        // With seven constants, QUANTUM_BLINK at ordinal 6 gives (6 + 1) % 7 = 0, which is STABLE.
        // Inserting or reordering constants changes the cycle.
        return values[(this.ordinal() + 1) % values.length];
    }
}
