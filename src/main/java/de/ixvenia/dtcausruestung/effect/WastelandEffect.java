/*
 * A mob effect that takes its category and colour from the caller and adds no behaviour.
 */
package de.ixvenia.dtcausruestung.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class WastelandEffect extends MobEffect {
    public WastelandEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
