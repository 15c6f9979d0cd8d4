package de.ixvenia.dtcausruestung.compat;

import de.ixvenia.dtcausruestung.DtcAusruestung;
import de.ixvenia.dtccore.port201.DataComponentType;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

import org.jspecify.annotations.Nullable;

/**
 * Single access point into foreign data components through b7_core's port201
 * layer. Only ids in the {@code b7_core} namespace are looked up, and only
 * while {@code b7_core} is loaded.
 *
 * <p>A loaded {@code b7_core} that lacks the requested component id makes the
 * component count as not set; the miss is logged once per id.
 */
public final class ForeignComponents {

    private ForeignComponents() {
    }

    /** Value of the component at {@code location}, or {@code null} for non-port201 components / not available. */
    @Nullable
    public static Object get(ItemStack stack, ResourceLocation location) {
        // The namespace and loaded checks must stay in front of Core.get: Core references b7_core
        // classes and is only loaded when first reached.
        if (stack.m_41619_() || !"b7_core".equals(location.m_135827_()) || !ModList.get().isLoaded("b7_core")) {
            return null;
        }
        return Core.get(stack, location);
    }

    /** All direct traffic with b7_core's port201 components; only reached when b7_core is loaded. */
    private static final class Core {

        /**
         * Ids already reported; a concurrent set, so each missing id is logged once even when
         * lookups run on several threads.
         */
        private static final Set<ResourceLocation> WARNED = ConcurrentHashMap.newKeySet();

        @Nullable
        private static Object get(ItemStack stack, ResourceLocation location) {
            var type = DataComponentType.byId(location);
            if (type == null) {
                // add returns false for an id already seen, so repeated misses return null without
                // logging.
                if (WARNED.add(location)) {
                    DtcAusruestung.LOGGER.error(
                            "b7_gear: b7_core is loaded but has no port201 component {} - value treated as not set", location);
                }
                return null;
            }
            return type.get(stack);
        }
    }
}
