// Host stand-in: particles and sounds are printed.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) { this.server = server; }
    public MinecraftServer getServer() { return server; }
    public boolean isLoaded(BlockPos pos) { return true; }

    /**
     * The heightmap type is ignored; the scan starts at 320 and stops above the first non-air
     * block, or at -64.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        int y = 320;
        while (y > -64 && getBlockState(new BlockPos(x, y - 1, z)).is(Blocks.AIR)) y--;
        return y;
    }

    public void sendParticles(ParticleTypes type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        System.out.printf("particles %s x%d at %.1f %.1f %.1f%n", type, count, x, y, z);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvents sound, SoundSource source, float volume, float pitch) {
        System.out.printf("sound %s at %.1f %.1f %.1f%n", sound, x, y, z);
    }
}
