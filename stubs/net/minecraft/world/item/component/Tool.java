// Stand-in for the host's Tool: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item.component;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record Tool(List<Rule> rules, float defaultMiningSpeed, int damagePerBlock, boolean canDestroyBlocksInCreative) {
    /** The speed of the first rule that lists the block and gives one, else the default. */
    public float getMiningSpeed(BlockState state) {
        return first(state, Rule::speed).orElse(defaultMiningSpeed);
    }

    /** Whether the first rule that lists the block and rules on drops lets it drop; no such rule, no drops. */
    public boolean isCorrectForDrops(BlockState state) {
        return first(state, Rule::correctForDrops).orElse(false);
    }

    private <T> Optional<T> first(BlockState state, Function<Rule, Optional<T>> value) {
        return rules.stream().filter(rule -> rule.blocks().stream().anyMatch(holder -> holder.value() == state.getBlock()))
                .map(value).flatMap(Optional::stream).findFirst();
    }

    public record Rule(HolderSet<Block> blocks, Optional<Float> speed, Optional<Boolean> correctForDrops) {
        public static Rule minesAndDrops(HolderSet<Block> blocks, float speed) {
            return new Rule(blocks, Optional.of(speed), Optional.of(true));
        }
    }
}
