// Stand-in for NeoForge's DamageContainer: only what b7_gear calls; not NeoForge's code.
package net.neoforged.neoforge.common.damagesource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.damagesource.DamageSource;

public class DamageContainer {
    private final DamageSource source;
    private float newDamage;
    private final Map<Reduction, List<IReductionFunction>> modifiers = new EnumMap<>(Reduction.class);
    private final Map<Reduction, Float> reductions = new EnumMap<>(Reduction.class);
    private int postAttackInvulnerabilityTicks = 20;

    public DamageContainer(DamageSource source, float originalDamage) {
        this.source = source;
        this.newDamage = originalDamage;
    }

    public DamageSource getSource() { return source; }
    public float getNewDamage() { return newDamage; }
    public void setNewDamage(float damage) { newDamage = damage; }

    public void addModifier(Reduction type, IReductionFunction modifier) {
        modifiers.computeIfAbsent(type, t -> new ArrayList<>()).add(modifier);
    }

    /** Stores the reduction of this type after running its modifiers in order. */
    public void setReduction(Reduction type, float reduction) {
        // Only stores the reduction and leaves newDamage as it was, whereas NeoForge also takes
        // the reduction off the damage.
        for (IReductionFunction modifier : modifiers.getOrDefault(type, List.of())) reduction = modifier.modify(this, reduction);
        reductions.put(type, reduction);
    }

    public float getReduction(Reduction type) { return reductions.getOrDefault(type, 0F); }

    public void setPostAttackInvulnerabilityTicks(int ticks) { postAttackInvulnerabilityTicks = ticks; }
    public int getPostAttackInvulnerabilityTicks() { return postAttackInvulnerabilityTicks; }

    public enum Reduction {
        ARMOR
    }
}
