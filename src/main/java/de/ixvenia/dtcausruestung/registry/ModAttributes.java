/*
 * Adds three ranged attributes under the b7_gear namespace, attaches them to each living entity
 * type offered by the attribute modification event, and applies them through gameplay event
 * handlers. install wires the deferred register and attach to the mod bus, and the break-speed,
 * fall and jump handlers to the Forge bus. Each handler reads the entity's value through value,
 * falling back to the attribute's default. It leaves the event alone when the value equals that
 * default, so entities at defaults behave as before.
 */
package de.ixvenia.dtcausruestung.registry;

import java.util.List;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "b7_gear");

    /**
     * Default 1.0 is a neutral multiplier for breakSpeed; values range from 0 to 1024.
     */
    public static final Attribute BLOCK_BREAK_SPEED =
            new RangedAttribute("attribute.name.player.block_break_speed", 1.0D, 0.0D, 1024.0D).m_22084_(true);
    /**
     * Default 3.0 matches the baseline used in fall; negative values down to -1024 make falls
     * count as longer than they were.
     */
    public static final Attribute SAFE_FALL_DISTANCE =
            new RangedAttribute("attribute.name.generic.safe_fall_distance", 3.0D, -1024.0D, 1024.0D).m_22084_(true);
    /**
     * The default equals vanillaJumpStrength in jump, so an unchanged attribute skips rescaling
     * entirely.
     */
    public static final Attribute JUMP_STRENGTH =
            new RangedAttribute("attribute.name.generic.jump_strength", 0.41999998688697815D, 0.0D, 32.0D).m_22084_(true);

    static {
        // Runs at class load, so all three suppliers are queued before install hands ATTRIBUTES to
        // the mod bus.
        ATTRIBUTES.register("block_break_speed", () -> BLOCK_BREAK_SPEED);
        ATTRIBUTES.register("safe_fall_distance", () -> SAFE_FALL_DISTANCE);
        ATTRIBUTES.register("jump_strength", () -> JUMP_STRENGTH);
    }

    private ModAttributes() {
    }

    public static void install(IEventBus modBus, IEventBus forgeBus) {
        ATTRIBUTES.register(modBus);
        modBus.addListener(ModAttributes::attach);
        forgeBus.addListener(ModAttributes::breakSpeed);
        forgeBus.addListener(ModAttributes::fall);
        forgeBus.addListener(ModAttributes::jump);
    }

    private static void attach(EntityAttributeModificationEvent event) {
        for (EntityType<? extends LivingEntity> type : event.getTypes()) {
            for (Attribute attribute : new Attribute[]{BLOCK_BREAK_SPEED, SAFE_FALL_DISTANCE, JUMP_STRENGTH}) {
                // The has check skips types that already carry the attribute, so no type receives
                // it twice.
                if (!event.has(type, attribute)) {
                    event.add(type, attribute);
                }
            }
        }
    }

    private static double value(LivingEntity entity, Attribute attribute, double fallback) {
        // A null instance means the entity lacks the attribute, and the caller's fallback is
        // returned instead.
        AttributeInstance instance = entity.m_21051_(attribute);
        return instance == null ? fallback : instance.m_22135_();
    }

    private static void breakSpeed(PlayerEvent.BreakSpeed event) {
        double multiplier = value(event.getEntity(), BLOCK_BREAK_SPEED, 1.0D);
        if (multiplier != 1.0D) {
            // Example: a multiplier of 1.5 on a speed of 4 gives 6.
            event.setNewSpeed(event.getNewSpeed() * (float) multiplier);
        }
    }

    private static void fall(LivingFallEvent event) {
        double safeFallDistance = value(event.getEntity(), SAFE_FALL_DISTANCE, 3.0D);
        double baseVanillaSafeFallDistance = 3.0D;
        // Example: a safe distance of 5 and a fall of 10 gives 10 - 2 = 8; a safe distance of 1
        // raises it to 12.
        if (safeFallDistance != baseVanillaSafeFallDistance) {
            // Shift the fall distance by how far the safe distance differs from vanilla.
            event.setDistance((float) (event.getDistance() - (safeFallDistance - baseVanillaSafeFallDistance)));
        }
    }

    private static void jump(LivingEvent.LivingJumpEvent event) {
        LivingEntity entity = event.getEntity();
        double jumpStrength = value(entity, JUMP_STRENGTH, 0.41999998688697815D);
        double vanillaJumpStrength = 0.41999998688697815D;
        if (jumpStrength == vanillaJumpStrength) {
            return;
        }

        // Scale the base jump velocity, keeping the Jump Boost bonus unchanged.
        Vec3 motion = entity.m_20184_();
        // The bonus is 0.1 per level of effect f_19603_ (amplifier plus one), or zero without it,
        // and is removed before scaling.
        double jumpBoostPower = entity.m_21023_(net.minecraft.world.effect.MobEffects.f_19603_)
                ? 0.1F * (entity.m_21124_(net.minecraft.world.effect.MobEffects.f_19603_).m_19564_() + 1.0F)
                : 0.0D;
        double verticalMotionWithoutVanillaBoost = motion.f_82480_ - jumpBoostPower;
        // Example: strength 0.84 gives a ratio of 2; at amplifier 0 the bonus is 0.1, so a
        // vertical speed of 0.52 becomes 0.42 × 2 + 0.1 = 0.94, while horizontal motion is kept.
        entity.m_20334_(motion.f_82479_, verticalMotionWithoutVanillaBoost * (jumpStrength / vanillaJumpStrength) + jumpBoostPower, motion.f_82481_);
    }
}
