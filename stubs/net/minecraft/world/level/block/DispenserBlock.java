// Stand-in for the host's DispenserBlock: only what b7_gear (or the stand-in) calls; not Minecraft's code.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.ProjectileDispenseBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The stand-in has no block-state properties: a dispenser faces north, as the game's default dispenser state does. */
public class DispenserBlock extends Block implements EntityBlock {
    /** The registered dispense behaviours; an item without one is dropped. */
    private static final Map<Item, ProjectileDispenseBehavior> DISPENSER_REGISTRY = new HashMap<>();

    public DispenserBlock(Properties properties) {
        super(properties);
    }

    public static void registerProjectileBehavior(ItemLike item) {
        DISPENSER_REGISTRY.put(item.asItem(), new ProjectileDispenseBehavior(item.asItem()));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DispenserBlockEntity();
    }

    /** Fired: one item of a random filled slot goes out of the front face, through its registered behaviour or dropped. */
    public void dispenseFrom(ServerLevel level, BlockState state, BlockPos pos) {
        if (!(level.getBlockEntity(pos) instanceof DispenserBlockEntity dispenser)) return;
        int slot = dispenser.getRandomSlot(level.getRandom());
        if (slot < 0) return;
        ItemStack stack = dispenser.getItem(slot);
        ProjectileDispenseBehavior behavior = DISPENSER_REGISTRY.get(stack.getItem());
        Direction facing = Direction.NORTH;
        if (behavior != null) {
            behavior.dispense(new BlockSource(level, pos, facing), stack);
            return;
        }
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5 + 0.7 * facing.getStepX(), pos.getY() + 0.5, pos.getZ() + 0.5 + 0.7 * facing.getStepZ(),
                stack.copyWithCount(1), 0.3 * facing.getStepX(), 0.2, 0.3 * facing.getStepZ()));
        stack.shrink(1);
    }
}
