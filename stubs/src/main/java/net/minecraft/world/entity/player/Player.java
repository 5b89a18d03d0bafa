// Host stand-in.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public boolean sneaking;
    public ItemStack mainHand = ItemStack.EMPTY;

    public Player(Level level, double x, double y, double z) { super(level, x, y, z); }
    /**
     * A public field, not Minecraft's synced entity flag.
     */
    public boolean isShiftKeyDown() { return sneaking; }
    public ItemStack getMainHandItem() { return mainHand; }
}
