// Stand-in for b7_core's own start: what b7_core registers and keeps while it is loaded; not b7_core's code.
package de.ixvenia.dtccore;

import com.mojang.serialization.Codec;
import de.ixvenia.dtccore.api.CharacterProgressionApi;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

@EventBusSubscriber(modid = "b7_core")
public final class DtcCore {
    private DtcCore() {}

    @SubscribeEvent
    static void register(RegisterEvent event) {
        event.register(Registries.MOB_EFFECT, Identifier.fromNamespaceAndPath("b7_core", "food_poisoning"),
                () -> new MobEffect(MobEffectCategory.HARMFUL, 0x7A8F2E) {});
        event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("b7_core", "tool_tier"),
                () -> DataComponentType.<Integer>builder().persistent(Codec.INT).build());
    }

    @SubscribeEvent
    static void started(ServerStartedEvent event) { CharacterProgressionApi.providerBound = true; }
}
