// Host stand-in: alive while in its level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public float fallDistance;
    public boolean hurtMarked;
    private final Level level;
    private Vec3 position;
    private Vec3 deltaMovement = Vec3.ZERO;

    public Entity(Level level, double x, double y, double z) { this.level = level; this.position = new Vec3(x, y, z); }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    public double getX() { return position.x(); }
    public double getY() { return position.y(); }
    public double getZ() { return position.z(); }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ())); }
    /**
     * Every entity gets the same 0.6 by 1.8 box from its feet, whatever its type.
     */
    public AABB getBoundingBox() { return new AABB(getX() - 0.3, getY(), getZ() - 0.3, getX() + 0.3, getY() + 1.8, getZ() + 0.3); }
    public boolean isAlive() { return level.entities.contains(this); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    /**
     * Only sets the position, with no other checks.
     */
    public void teleportTo(double x, double y, double z) { position = new Vec3(x, y, z); }
    public String toString() { return getClass().getSimpleName() + " at " + position + ", motion " + deltaMovement; }
}
