// Stand-in for b7_core's TieredToolSystem: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.tier;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class TieredToolSystem {
    public record Tier(double entityDamageMultiplier, double suitableBlockMultiplier) {}
    public record Resolved(Item item, Tier tier) {}
    /** The tools b7_core places on its tier scale; empty while b7_core is absent. */
    public static final Map<Item, Tier> TIERS = new HashMap<>();
    private TieredToolSystem() {}
    public static Optional<Resolved> resolve(Item item) { return Optional.ofNullable(TIERS.get(item)).map(tier -> new Resolved(item, tier)); }
    public static Optional<Resolved> resolve(ItemStack stack) { return resolve(stack.getItem()); }
}
