// Stand-in for the host's LootParams: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;
import net.minecraft.util.context.ContextKeySet;

public class LootParams {
    final ServerLevel level;
    private final Map<ContextKey<?>, Object> params;
    private final ContextKeySet paramSet;

    private LootParams(ServerLevel level, Map<ContextKey<?>, Object> params, ContextKeySet paramSet) {
        this.level = level;
        this.params = params;
        this.paramSet = paramSet;
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<ContextKey<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(ContextKey<T> key, T value) {
            params.put(key, value);
            return this;
        }

        /**
         * Checks nothing against the key set, while Minecraft's create throws on missing required
         * or unknown parameters.
         */
        public LootParams create(ContextKeySet paramSet) {
            return new LootParams(level, Map.copyOf(params), paramSet);
        }
    }
}
