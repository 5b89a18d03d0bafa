// Host stand-in: an effect lasts until a game time.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public final Map<MobEffects, Long> effects = new TreeMap<>();

    public LivingEntity(Level level, double x, double y, double z) { super(level, x, y, z); }

    /**
     * Always returns true; the amplifier and flags are ignored.
     */
    public boolean addEffect(MobEffectInstance effect) {
        long now = level().getGameTime();
        if (effects.getOrDefault(effect.effect(), 0L) <= now) System.out.println("effect " + effect.effect());
        effects.put(effect.effect(), now + effect.duration());
        return true;
    }
}
