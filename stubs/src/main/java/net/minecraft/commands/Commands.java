// Host stand-in.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class Commands {
    public static final int LEVEL_GAMEMASTERS = 2;

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return new LiteralArgumentBuilder<>(name, false); }
    /**
     * The type is ignored, so any single word is accepted.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> argument(String name, StringArgumentType type) { return new LiteralArgumentBuilder<>(name, true); }
}
