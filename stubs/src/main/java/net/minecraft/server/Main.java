// Stand-in for the dedicated server: loads the mod, then runs typed lines.
package net.minecraft.server;

import java.util.Arrays;
import java.util.Scanner;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Unlike the game's server entry point, this holds one level and one player in static fields and
 * runs each typed line as a command, a tick or a posted event. The level and player are registered
 * only when load runs.
 */
public class Main {
    public static final MinecraftServer server = new MinecraftServer();
    public static final ServerLevel level = new ServerLevel(server);
    public static final ServerPlayer player = new ServerPlayer(level, 0.5, 64, 0.5);
    private static final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    static class Zombie extends LivingEntity implements Enemy {
        Zombie(Level level, double x, double y, double z) { super(level, x, y, z); }
    }

    public static void main(String[] args) throws Exception {
        load(args[0]);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) run(in.nextLine());
    }

    public static void load(String modClass) throws Exception {
        Class.forName(modClass).getConstructor(IEventBus.class).newInstance(BusBuilder.builder().build());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        server.levels.put(Level.OVERWORLD, level);
        server.getPlayerList().getPlayers().add(player);
        level.entities.add(player);
    }

    public static void run(String line) {
        String[] w = line.trim().split(" +");
        // Every word that looks like a number is collected in order, so setblock 2 64 0 stone
        // gives the position 2 64 0.
        double[] d = Arrays.stream(w).filter(s -> s.matches("-?[\\d.]+")).mapToDouble(Double::parseDouble).toArray();
        BlockPos pos = d.length > 2 ? new BlockPos((int) d[0], (int) d[1], (int) d[2]) : null;
        CommandSourceStack source = new CommandSourceStack(player);
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), source);
                return;
            }
            switch (w[0]) {
                case "tab" -> System.out.println(dispatcher.getCompletionSuggestions(line.substring(4), source));
                case "tick" -> {
                    for (int i = 0; i < d[0]; i++) {
                        level.gameTime++;
                        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
                    }
                }
                case "spawn" -> level.addFreshEntity(w[1].equals("zombie") ? new Zombie(level, d[0], d[1], d[2]) : new LivingEntity(level, d[0], d[1], d[2]));
                case "list" -> level.entities.forEach(e -> System.out.println(level.entities.indexOf(e) + ": " + e));
                case "hit" -> NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent((LivingEntity) level.entities.get((int) d[0]), player));
                case "kill" -> {
                    LivingEntity dying = (LivingEntity) level.entities.get((int) d[0]);
                    NeoForge.EVENT_BUS.post(new LivingDeathEvent(dying));
                    level.entities.remove(dying);
                }
                case "break" -> {
                    NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos)));
                    level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                }
                case "setblock" -> level.setBlock(pos, Blocks.valueOf(w[4].toUpperCase()).defaultBlockState(), Block.UPDATE_ALL);
                case "move" -> player.setDeltaMovement(d[0], 0, d[1]);
                case "sneak" -> System.out.println("sneaking: " + (player.sneaking = !player.sneaking));
                case "op" -> player.permissionLevel = (int) d[0];
                case "use" -> NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, w.length > 4 ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, pos));
                default -> System.out.println("Unknown: " + line);
            }
        } catch (Exception e) {
            // Failures are printed, not thrown.
            System.out.println("Failed: " + e);
        }
    }
}
