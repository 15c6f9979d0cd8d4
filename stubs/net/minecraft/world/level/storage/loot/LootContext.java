// Stand-in for the host's LootContext: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level.storage.loot;

import java.util.Optional;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    private Identifier queriedLootTableId;

    private LootContext(LootParams params, RandomSource random) {
        this.params = params;
        this.random = random;
    }

    public RandomSource getRandom() {
        return random;
    }

    public Identifier getQueriedLootTableId() {
        return queriedLootTableId;
    }

    public void setQueriedLootTableId(Identifier id) {
        queriedLootTableId = id;
    }

    public static class Builder {
        private final LootParams params;
        private long seed;

        public Builder(LootParams params) {
            this.params = params;
        }

        public Builder withOptionalRandomSeed(long seed) {
            this.seed = seed;
            return this;
        }

        /**
         * Ignores the sequence, which Minecraft uses to pick the level's named random sequence
         * when no seed is set.
         */
        public LootContext create(Optional<Identifier> sequence) {
            return new LootContext(params, seed == 0L ? params.level.getRandom() : RandomSource.create(seed));
        }
    }
}
