// Stand-in for NeoForge's IReductionFunction: only what b7_gear calls; not NeoForge's code.
package net.neoforged.neoforge.common.damagesource;

@FunctionalInterface
public interface IReductionFunction {
    float modify(DamageContainer container, float reductionIn);
}
