// Host stand-in.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

/**
 * Not cancellable and carries no damage amount, unlike the NeoForge class.
 */
public class LivingIncomingDamageEvent extends Event {
    private final LivingEntity entity;
    private final DamageSource source;

    public record DamageSource(Entity getEntity) {}
    public LivingIncomingDamageEvent(LivingEntity entity, Entity attacker) { this.entity = entity; this.source = new DamageSource(attacker); }
    public LivingEntity getEntity() { return entity; }
    public DamageSource getSource() { return source; }
}
