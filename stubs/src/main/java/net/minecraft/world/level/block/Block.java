// Host stand-in: the blocks are those of Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface Block {
    int UPDATE_ALL = 3;

    default BlockState defaultBlockState() { return new BlockState(this); }

    /**
     * Spawns the stack at the block's exact centre, with no random offset.
     */
    static void popResource(Level level, BlockPos pos, ItemStack stack) {
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }
}
