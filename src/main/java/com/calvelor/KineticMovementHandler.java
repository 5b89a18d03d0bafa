/*
 * Blinks a sneaking, empty-handed player through the clicked block while the phase is
 * QUANTUM_BLINK. It steps along the stronger horizontal axis from the player's foot block and
 * lands the player in the first of the eight blocks beyond the clicked one that has air at both
 * feet and head. If there is no such block, the click is left alone.
 */
package com.calvelor;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class KineticMovementHandler {
    /**
     * 帷幕摇曳：空手潜行右键方块，穿过障碍闪现到其后方
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (RealityManager.getCurrentPhase() != RealityPhase.QUANTUM_BLINK) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // 每只手各触发一次，只处理主手，否则第二次闪现会把玩家带回原处
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        Player player = event.getEntity();
        if (!player.isShiftKeyDown() || !player.getMainHandItem().isEmpty()) return;

        // 从玩家指向被点击方块的水平主方向
        BlockPos clicked = event.getPos();
        BlockPos feet = player.blockPosition();
        int dx = clicked.getX() - feet.getX(), dz = clicked.getZ() - feet.getZ();
        // Ties go to x: feet at x=0,z=0 and a click at x=2,z=-2 give stepX=1 and stepZ=0.
        int stepX = Math.abs(dx) >= Math.abs(dz) ? Integer.signum(dx) : 0;
        int stepZ = stepX == 0 ? Integer.signum(dz) : 0;
        if (stepX == 0 && stepZ == 0) return;

        // 方块之后 8 格内第一个脚下与头部都是空气的位置
        for (int i = 1; i <= 8; i++) {
            // The search uses the player's foot height, not the height of the clicked block.
            BlockPos target = new BlockPos(clicked.getX() + stepX * i, feet.getY(), clicked.getZ() + stepZ * i);
            // Only plain air counts, so water or any other block rejects the spot.
            if (level.getBlockState(target).is(Blocks.AIR) && level.getBlockState(target.offset(0, 1, 0)).is(Blocks.AIR)) {
                Vec3 from = player.position();
                player.teleportTo(target.getX() + 0.5, target.getY(), target.getZ() + 0.5);

                // 起点与落点的传送门粒子与末影人传送音效
                for (Vec3 spot : List.of(from, player.position())) {
                    level.sendParticles(ParticleTypes.PORTAL, spot.x(), spot.y() + 1.0, spot.z(), 30, 0.3, 0.6, 0.3, 0.1);
                    level.playSound(null, spot.x(), spot.y(), spot.z(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0f, 1.0f);
                }
                // Cancelling keeps the click's usual effect from running after a blink.
                event.setCanceled(true);
                return;
            }
        }
    }
}
