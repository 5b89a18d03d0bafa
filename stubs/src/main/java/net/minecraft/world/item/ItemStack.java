// Host stand-in.
package net.minecraft.world.item;

public record ItemStack(Items item, int count) {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    public ItemStack(Items item) { this(item, 1); }
    /**
     * Only the count is checked, while the game also treats air as empty.
     */
    public boolean isEmpty() { return count <= 0; }
}
