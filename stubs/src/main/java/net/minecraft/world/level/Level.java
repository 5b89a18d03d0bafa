// Host stand-in: a flat world, stone below y=64.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level {
    public static final String OVERWORLD = "minecraft:overworld";
    public final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    /**
     * A public field that Main's tick raises by one per tick.
     */
    public long gameTime;

    public long getGameTime() { return gameTime; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, (pos.getY() < 64 ? Blocks.STONE : Blocks.AIR).defaultBlockState()); }
    /**
     * The flags are ignored, and each change is printed.
     */
    public void setBlock(BlockPos pos, BlockState state, int flags) { blocks.put(pos, state); System.out.println("block " + pos + " -> " + state.getBlock()); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }

    public void addFreshEntity(Entity entity) { entities.add(entity); System.out.println("spawned " + entity); }
}
