package de.ixvenia.dtcausruestung.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;

/**
 * Repairable shield with a blocking delay and only partial blocking: attacks within the delay after raising the
 * shield pass through, later attacks have their blocked damage scaled by a factor. The shield also scales how long it
 * is disabled by shield-breaking attacks.
 */
public class WastelandShieldItem extends ShieldItem {

    /** Tag with materials accepted for repair. */
    private final TagKey<Item> repair;
    /** Seconds from the start of blocking until attacks are blocked. */
    private final float blockDelaySeconds;
    /** Multiplies the shield disable duration. */
    private final float disableCooldownScale;
    /** Multiplies the blocked damage (1.0 = full block, e.g. 0.7 = only 70% of the damage is blocked). */
    private final float blockedFactor;

    public WastelandShieldItem(Item.Properties properties, TagKey<Item> repair, float blockDelaySeconds,
            float disableCooldownScale, float blockedFactor) {
        super(properties);
        this.repair = repair;
        this.blockDelaySeconds = blockDelaySeconds;
        this.disableCooldownScale = disableCooldownScale;
        this.blockedFactor = blockedFactor;
    }

    public float disableCooldownScale() {
        return disableCooldownScale;
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
        return repairCandidate.is(repair);
    }

    /**
     * Block delay + partial blocking: before the delay, attacks pass through (not blocked); after that only a
     * fraction of the damage ({@link #blockedFactor}) is blocked.
     */
    public static void onBlock(LivingShieldBlockEvent event) {
        LivingEntity entity = event.getEntity();
        ItemStack blockingItem = entity.getUseItem();
        // Only blocks that are already accepted are adjusted, so this never turns an unblocked hit
        // into a blocked one.
        if (!event.getBlocked()) {
            return;
        }
        if (blockingItem.getItem() instanceof WastelandShieldItem shield) {
            // The delay is converted at 20 ticks per second, rounded: 0.25 s gives 5 ticks and
            // 0.33 s gives round(6.6) = 7 ticks. A delay of 0 never lets an attack through.
            int delayTicks = Math.round(shield.blockDelaySeconds * 20.0F);
            // Use ticks count from when the shield was raised, so any hit landing before the delay
            // has fully elapsed is turned into an unblocked hit.
            if (entity.getTicksUsingItem() < delayTicks) {
                event.setBlocked(false);
            } else {
                float rawDamage = event.getOriginalBlockedDamage();
                // Clamped to [0, raw]: a factor above 1 blocks at most the raw damage and a
                // negative factor blocks nothing. For example, raw 10 with factor 0.7 blocks 7.
                float damage = Math.max(0.0F, Math.min(rawDamage, shield.blockedFactor * rawDamage));
                event.setBlockedDamage(damage);
            }
        }
    }
}
