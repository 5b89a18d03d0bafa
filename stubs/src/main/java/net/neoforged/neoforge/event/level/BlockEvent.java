// Host stand-in.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;

public class BlockEvent {
    /**
     * Not cancellable and carries no player, unlike NeoForge's BreakEvent.
     */
    public static class BreakEvent extends Event {
        private final Level level;
        private final BlockPos pos;
        private final BlockState state;

        public BreakEvent(Level level, BlockPos pos, BlockState state) { this.level = level; this.pos = pos; this.state = state; }

        public Level getLevel() { return level; }
        public BlockPos getPos() { return pos; }
        public BlockState getState() { return state; }
    }
}
