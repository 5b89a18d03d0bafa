/*
 * Runs a server-wide cycle of world phases from static state. Each server tick counts down the
 * active phase's duration, and at zero the manager moves to the next phase, announcing it to every
 * online player with a title, a chat banner and sounds. While a phase lasts, per-tick effects act
 * on players, and the handlers for block breaks, incoming damage and deaths first check the
 * current phase and do nothing outside their own. The command calls switchPhase directly, which
 * resets the countdown exactly as the timer does.
 */
package com.calvelor;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class RealityManager {
    /**
     * The phase and countdown are static, so a single phase applies to all dimensions and all
     * players at once.
     */
    private static RealityPhase currentPhase = RealityPhase.STABLE;
    /**
     * This starts from STABLE's 2400 ticks, so the first automatic switch comes after two minutes
     * of server ticks at 20 ticks per second.
     */
    private static int phaseTicksLeft = currentPhase.getDurationTicks();
    /**
     * One shared random source feeds meteor placement and every loot roll.
     */
    private static final RandomSource RANDOM = RandomSource.create();

    public static RealityPhase getCurrentPhase() {
        return currentPhase;
    }

    /**
     * 强制循环出一个现象（供命令调用）
     */
    public static void forceNextPhase(ServerLevel level) {
        // Because next() wraps around, forcing from the last constant returns to STABLE.
        switchPhase(level, currentPhase.next());
    }

    /**
     * 动态发送世界规则变更通告与双重特效
     */
    public static void switchPhase(ServerLevel level, RealityPhase newPhase) {
        currentPhase = newPhase;
        // Resetting here gives a command-issued switch the full duration of the new phase rather
        // than the remainder of the old one.
        phaseTicksLeft = newPhase.getDurationTicks();

        // 1. 标题与副标题
        Component title = Component.literal(newPhase.getDisplayName()).withStyle(ChatFormatting.BOLD, newPhase.getColor());
        Component subtitle = Component.literal(newPhase.getDescription()).withStyle(ChatFormatting.WHITE);

        // 淡入 10、停留 80、淡出 20 tick
        ClientboundSetTitlesAnimationPacket anim = new ClientboundSetTitlesAnimationPacket(10, 80, 20);
        ClientboundSetTitleTextPacket titlePacket = new ClientboundSetTitleTextPacket(title);
        ClientboundSetSubtitleTextPacket subtitlePacket = new ClientboundSetSubtitleTextPacket(subtitle);

        // 2. 聊天栏公告
        Component chatBanner = Component.literal("========================================\n").withStyle(ChatFormatting.DARK_GRAY)
                .append(Component.literal("  " + newPhase.getDisplayName() + "\n").withStyle(ChatFormatting.BOLD, newPhase.getColor()))
                .append(Component.literal("  " + newPhase.getDescription() + "\n").withStyle(ChatFormatting.GRAY))
                .append(Component.literal("  [Something And Sometimes]\n").withStyle(ChatFormatting.DARK_AQUA, ChatFormatting.ITALIC))
                .append(Component.literal("========================================").withStyle(ChatFormatting.DARK_GRAY));

        // This walks the server's whole player list, not only the players in the given level, so
        // players in every dimension get the announcement and the level serves just to reach the
        // server.
        for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
            // The timing packet goes out before the text packets so that the new title uses the
            // 10/80/20 timing.
            player.connection.send(anim);
            player.connection.send(titlePacket);
            player.connection.send(subtitlePacket);
            
            // 发送聊天公告
            player.sendSystemMessage(chatBanner);

            // 播放悦耳音效
            player.playNotifySound(SoundEvents.BEACON_ACTIVATE, SoundSource.MASTER, 1.2f, 1.0f);
            player.playNotifySound(SoundEvents.BELL_BLOCK, SoundSource.MASTER, 1.0f, 0.8f);
        }
    }

    /**
     * 服务端自动周期计时器
     */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Phases are timed from the overworld, so if it is not loaded the countdown does not
        // advance that tick.
        ServerLevel overworld = event.getServer().getLevel(Level.OVERWORLD);
        if (overworld == null) return;

        // The counter drops once per server tick, in the Post phase after the levels have ticked.
        phaseTicksLeft--;

        if (phaseTicksLeft <= 0) {
            // On the tick that reaches zero only the switch runs, and the new phase's effects
            // begin on the following tick.
            switchPhase(overworld, currentPhase.next());
            return;
        }

        // 持续 Ticks 的相位核心效果
        applyPhaseTickEffects(overworld);
    }

    /**
     * This runs every tick, and phases that need a slower rhythm gate themselves on game time.
     * Phases with no case here fall to default with no tick effect, and MIDAS_TRANSMUTATION acts
     * through the block-break handler instead.
     */
    private static void applyPhaseTickEffects(ServerLevel level) {
        List<ServerPlayer> players = level.getServer().getPlayerList().getPlayers();
        // The early return also keeps STARFALL from calling nextInt(0), which would throw on an
        // empty player list.
        if (players.isEmpty()) return;

        switch (currentPhase) {
            case LOW_GRAVITY:
                // 轻快运动机能
                for (ServerPlayer player : players) {
                    // 高跳跃、掉落减速
                    player.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, 40, 2, false, false, false));
                    // The 40-tick effects are reapplied every tick, so they never lapse during the
                    // phase and fade within two seconds after it ends. The three false flags make
                    // them non-ambient, with no particles and no icon, and amplifier 2 gives Jump
                    // Boost III.
                    player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 40, 0, false, false, false));
                    // Clearing the fall distance each tick means no fall damage builds up while
                    // this phase lasts.
                    player.fallDistance = 0;
                }
                break;

            case KINETIC_OVERLOAD:
                // 超限疾速
                for (ServerPlayer player : players) {
                    // Amplifiers 2 and 3 give Speed III and Haste IV, refreshed every tick like
                    // the low-gravity effects.
                    player.addEffect(new MobEffectInstance(MobEffects.SPEED, 40, 2, false, false, false));
                    player.addEffect(new MobEffectInstance(MobEffects.HASTE, 40, 3, false, false, false));
                    
                    // A squared horizontal speed above 0.01 means more than 0.1 blocks per tick,
                    // so players who are standing still or only falling leave no flames.
                    if (player.getDeltaMovement().horizontalDistanceSqr() > 0.01) {
                        ServerLevel playerLevel = (ServerLevel) player.level();
                        playerLevel.sendParticles(ParticleTypes.FLAME, player.getX(), player.getY() + 0.1, player.getZ(), 2, 0.2, 0.1, 0.2, 0.02);
                    }
                }
                break;

            case STARFALL:
                // 每 2 秒 (40 ticks) 随机下落一颗流星
                if (level.getGameTime() % 40 == 0) {
                    // The overworld's game time paces this at one star per 40 ticks in total,
                    // aimed at one random online player, whichever dimension that player is in.
                    ServerPlayer targetPlayer = players.get(RANDOM.nextInt(players.size()));
                    spawnShootingStar(targetPlayer);
                }
                break;

            case VOID_SINGULARITY:
                // 每 1 秒 (20 ticks) 扫描周边敌人
                if (level.getGameTime() % 20 == 0) {
                    for (ServerPlayer player : players) {
                        // Inflating by 24 extends the box 24 blocks beyond the player on every
                        // side.
                        AABB searchBox = player.getBoundingBox().inflate(24.0);
                        // Each player scans on their own, so an enemy inside two players' boxes is
                        // processed twice per second and pulls twice as hard.
                        List<LivingEntity> enemies = player.level().getEntitiesOfClass(LivingEntity.class, searchBox, e -> e instanceof Enemy && e.isAlive());
                        for (LivingEntity enemy : enemies) {
                            // 在敌人身上生成漩涡粒子
                            ServerLevel enemyLevel = (ServerLevel) enemy.level();
                            enemyLevel.sendParticles(ParticleTypes.WITCH, enemy.getX(), enemy.getY() + 1.0, enemy.getZ(), 8, 0.3, 0.4, 0.3, 0.05);
                            
                            // 同时把附近的生物拉向该敌人
                            AABB pullBox = enemy.getBoundingBox().inflate(5.0);
                            // The pull set covers every living entity within 5 blocks except the
                            // enemy itself, including players and other enemies.
                            List<LivingEntity> pulled = enemyLevel.getEntitiesOfClass(LivingEntity.class, pullBox, e -> e != enemy && e.isAlive());
                            for (LivingEntity victim : pulled) {
                                // The velocity points from the victim toward the enemy and is
                                // scaled to 0.12 blocks per tick. For example, a victim 3 blocks
                                // east of the enemy gets (-0.12, 0, 0) added.
                                Vec3 diff = enemy.position().subtract(victim.position()).normalize().scale(0.12);
                                victim.setDeltaMovement(victim.getDeltaMovement().add(diff));
                                // Setting hurtMarked makes the server send the changed velocity to
                                // clients, which a player's client-driven motion needs in order to
                                // feel the push.
                                victim.hurtMarked = true;
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 在玩家周围 14 格内生成一颗耀眼的流星并在高处落下
     */
    private static void spawnShootingStar(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.level();
        // 随机选定一个相对落点
        double offsetX = (RANDOM.nextDouble() - 0.5) * 28.0;
        double offsetZ = (RANDOM.nextDouble() - 0.5) * 28.0;

        // The int cast truncates toward zero, so -3.7 becomes -3.
        int targetX = (int) (player.getX() + offsetX);
        int targetZ = (int) (player.getZ() + offsetZ);
        // MOTION_BLOCKING gives the first y above the topmost motion-blocking block, so the star
        // lands on the surface.
        int targetY = level.getHeight(Heightmap.Types.MOTION_BLOCKING, targetX, targetZ);

        // 寻址方块位置
        BlockPos landPos = new BlockPos(targetX, targetY, targetZ);
        // If the target chunk is not loaded the whole star is skipped, with no particles and no
        // loot for that 40-tick slot.
        if (!level.isLoaded(landPos)) return;

        // 从落点上方 20 格向下生成流星尾迹粒子
        for (int y = targetY + 20; y >= targetY; y -= 2) {
            level.sendParticles(ParticleTypes.END_ROD, targetX + 0.5, y, targetZ + 0.5, 2, 0.1, 0.2, 0.1, 0.01);
        }
        // 落点爆炸特效
        level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, targetX + 0.5, targetY + 0.5, targetZ + 0.5, 30, 0.4, 0.4, 0.4, 0.2);
        level.sendParticles(ParticleTypes.FIREWORK, targetX + 0.5, targetY + 0.5, targetZ + 0.5, 15, 0.3, 0.3, 0.3, 0.1);
        level.playSound(null, targetX, targetY, targetZ, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.WEATHER, 2.0f, 1.2f);

        // 随机掉落奖励
        int roll = RANDOM.nextInt(100);
        ItemStack reward;
        if (roll < 45) {
            reward = new ItemStack(Items.AMETHYST_SHARD, 1 + RANDOM.nextInt(3));
        } else if (roll < 75) {
            reward = new ItemStack(Items.GLOWSTONE_DUST, 2 + RANDOM.nextInt(4));
        } else if (roll < 92) {
            reward = new ItemStack(Items.EXPERIENCE_BOTTLE, 1 + RANDOM.nextInt(2));
        } else {
            reward = new ItemStack(Items.DIAMOND);
        }

        ItemEntity item = new ItemEntity(level, targetX + 0.5, targetY + 1.0, targetZ + 0.5, reward);
        // The item spawns one block above the landing point with a small upward kick.
        item.setDeltaMovement(0, 0.2, 0);
        level.addFreshEntity(item);
    }

    /**
     * 点金术：破坏石材时额外获取矿物与宝藏
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // These extra drops and the conversions below add to the block's normal drops rather than
        // replacing them.
        if (currentPhase != RealityPhase.MIDAS_TRANSMUTATION) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        BlockState state = event.getState();
        Block block = state.getBlock();
        BlockPos pos = event.getPos();

        // 过滤：仅对石头、圆石、深板岩、安山岩、闪长岩、花岗岩、凝灰岩、下界岩生效
        if (block == Blocks.STONE || block == Blocks.COBBLESTONE || 
            block == Blocks.DEEPSLATE || block == Blocks.COBBLED_DEEPSLATE || 
            block == Blocks.ANDESITE || block == Blocks.DIORITE || 
            block == Blocks.GRANITE || block == Blocks.TUFF || block == Blocks.NETHERRACK) {

            // 1. 额外掉落奖励
            if (RANDOM.nextInt(100) < 35) {
                // 特殊动画
                level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 20, 0.3, 0.3, 0.3, 0.15);
                level.playSound(null, pos.getX(), pos.getY(), pos.getZ(), SoundEvents.AMETHYST_CLUSTER_BREAK, SoundSource.BLOCKS, 1.0f, 1.4f);

                // This is reached on 35% of qualifying breaks. The loot bands are 0–39 for 1–2 raw
                // gold (40%), 40–74 for 1–3 raw iron (35%), 75–89 for 3–6 lapis (15%), 90–97 for a
                // diamond (8%) and 98–99 for an emerald (2%).
                int lootRoll = RANDOM.nextInt(100);
                ItemStack extraDrop;
                if (lootRoll < 40) {
                    extraDrop = new ItemStack(Items.RAW_GOLD, 1 + RANDOM.nextInt(2));
                } else if (lootRoll < 75) {
                    extraDrop = new ItemStack(Items.RAW_IRON, 1 + RANDOM.nextInt(3));
                } else if (lootRoll < 90) {
                    extraDrop = new ItemStack(Items.LAPIS_LAZULI, 3 + RANDOM.nextInt(4));
                } else if (lootRoll < 98) {
                    extraDrop = new ItemStack(Items.DIAMOND);
                } else {
                    extraDrop = new ItemStack(Items.EMERALD);
                }

                // 直接在方块位置爆出
                Block.popResource(level, pos, extraDrop);
            }

            // 2. 周边石头有概率变为金矿
            if (RANDOM.nextInt(100) < 15) {
                // On a 15% chance, each axis offset is -1, 0 or 1, which picks one of the 27 cells
                // in the 3×3×3 cube centred on the broken block, the centre included.
                BlockPos targetPos = pos.offset(RANDOM.nextInt(3) - 1, RANDOM.nextInt(3) - 1, RANDOM.nextInt(3) - 1);
                BlockState targetState = level.getBlockState(targetPos);
                // Only plain stone and deepslate convert, even though the other filtered stones
                // can trigger the roll.
                if (targetState.is(Blocks.STONE) || targetState.is(Blocks.DEEPSLATE)) {
                    // UPDATE_ALL notifies neighbouring blocks and sends the change to clients.
                    level.setBlock(targetPos, Blocks.GOLD_ORE.defaultBlockState(), Block.UPDATE_ALL);
                    level.sendParticles(ParticleTypes.HAPPY_VILLAGER, targetPos.getX() + 0.5, targetPos.getY() + 0.5, targetPos.getZ() + 0.5, 8, 0.3, 0.3, 0.3, 0.05);
                }
            }
        }
    }

    /**
     * 低重力：被玩家攻击的生物被高高弹飞
     */
    @SubscribeEvent
    public static void onEntityAttacked(LivingIncomingDamageEvent event) {
        if (currentPhase != RealityPhase.LOW_GRAVITY) return;

        // getEntity is the entity responsible for the damage, so players' projectiles count as
        // well, and the target can be another player.
        if (event.getSource().getEntity() instanceof Player) {
            LivingEntity target = event.getEntity();
            // 极大向上冲量
            target.setDeltaMovement(target.getDeltaMovement().add(0, 1.35, 0));
            target.hurtMarked = true;

            if (target.level() instanceof ServerLevel level) {
                level.sendParticles(ParticleTypes.PORTAL, target.getX(), target.getY() + 0.5, target.getZ(), 15, 0.3, 0.5, 0.3, 0.2);
            }
        }
    }

    /**
     * 虚空特异点：敌对生物死亡时的奇物投放
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (currentPhase != RealityPhase.VOID_SINGULARITY) return;

        LivingEntity entity = event.getEntity();
        // Only mobs that implement Enemy qualify, so killing passive animals gives nothing extra.
        if (!(entity instanceof Enemy)) return;

        if (entity.level() instanceof ServerLevel level) {
            BlockPos pos = entity.blockPosition();
            level.sendParticles(ParticleTypes.REVERSE_PORTAL, pos.getX() + 0.5, pos.getY() + 0.8, pos.getZ() + 0.5, 25, 0.4, 0.4, 0.4, 0.1);

            // The bonus bands are 0–44 for 1–2 ender pearls (45%), 45–74 for an echo shard (30%),
            // 75–92 for a golden apple (18%) and 93–99 for a totem (7%).
            int roll = RANDOM.nextInt(100);
            ItemStack bonus;
            if (roll < 45) {
                bonus = new ItemStack(Items.ENDER_PEARL, 1 + RANDOM.nextInt(2));
            } else if (roll < 75) {
                bonus = new ItemStack(Items.ECHO_SHARD, 1);
            } else if (roll < 93) {
                bonus = new ItemStack(Items.GOLDEN_APPLE, 1);
            } else {
                bonus = new ItemStack(Items.TOTEM_OF_UNDYING, 1);
            }

            Block.popResource(level, pos, bonus);
        }
    }
}
