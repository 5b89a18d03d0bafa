/*
 * Registers the mod's chat command, which reports the current world phase to anyone and, for
 * sources at game-master permission level, advances the phase or sets it by name by calling into
 * RealityManager. The same node tree is registered a second time under a short alias that reuses
 * the root executor and redirects any further arguments to the full command, so the permission
 * checks on the child nodes still apply.
 */
package com.calvelor;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class RealityCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // 构建命令逻辑
        LiteralArgumentBuilder<CommandSourceStack> commandBuilder = 
            Commands.literal("somethingandsometimes") // 主命令 id
            // 查询现在的现象 (不带参数)
            .executes(context -> {
                RealityPhase current = RealityManager.getCurrentPhase();
                // Passing false keeps this status reply with the caller only, while the switching
                // branches below pass true so that other operators also see the change.
                context.getSource().sendSuccess(() -> Component.literal("§6[Something And Sometimes] §fCurrent world whim: §b" + current.getDisplayName() + "\n§7" + current.getDescription()), false);
                // Returning 1 tells Brigadier the command succeeded once, and the failure branch
                // below returns 0.
                return 1;
            })
            // 强制切换到下一个现象 (next)
            .then(Commands.literal("next").requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .executes(context -> {
                    RealityManager.forceNextPhase(context.getSource().getLevel());
                    context.getSource().sendSuccess(() -> Component.literal("§a[Something And Sometimes] Something has changed..."), true);
                    return 1;
                })
            )
            // 设定某个特定现象 (set)
            .then(Commands.literal("set").requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.argument("phase", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        // Suggestions are the raw enum constant names, such as LOW_GRAVITY, so tab
                        // completion offers exactly the strings that valueOf accepts.
                        for (RealityPhase p : RealityPhase.values()) {
                            builder.suggest(p.name());
                        }
                        return builder.buildFuture();
                    })
                    .executes(context -> {
                        String name = StringArgumentType.getString(context, "phase");
                        try {
                            // Upper-casing lets 'starfall' match STARFALL, and any name with no
                            // matching constant makes valueOf throw IllegalArgumentException, so a
                            // typo leaves the phase unchanged.
                            RealityPhase phase = RealityPhase.valueOf(name.toUpperCase());
                            RealityManager.switchPhase(context.getSource().getLevel(), phase);
                            context.getSource().sendSuccess(() -> Component.literal("§a[Something And Sometimes] World whim changed to: " + phase.getDisplayName()), true);
                            return 1;
                        } catch (IllegalArgumentException e) {
                            context.getSource().sendFailure(Component.literal("§cUnknown whim: " + name));
                            return 0;
                        }
                    })
                )
            );

        // 注册主命令及其别名 sas
        dispatcher.register(commandBuilder);
        // This must follow the first register call, because getChild looks up the node that call
        // just added. The redirect only forwards further arguments, so the alias carries the root
        // executor itself so that a bare 'sas' still answers.
        dispatcher.register(Commands.literal("sas")
                .executes(commandBuilder.getCommand())
                .redirect(dispatcher.getRoot().getChild("somethingandsometimes")));
    }
}
