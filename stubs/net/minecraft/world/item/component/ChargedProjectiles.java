// Stand-in for the host's ChargedProjectiles: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ChargedProjectiles {
    public static final ChargedProjectiles EMPTY = new ChargedProjectiles(List.of());
    private final List<ItemStack> items;

    private ChargedProjectiles(List<ItemStack> items) {
        this.items = items;
    }

    public static ChargedProjectiles of(List<ItemStack> items) {
        // Copies the list but not its stacks; the game copies each stack as well.
        return new ChargedProjectiles(List.copyOf(items));
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public boolean contains(Item item) {
        return items.stream().anyMatch(stack -> stack.is(item));
    }

    public List<ItemStack> getItems() {
        return items.stream().map(ItemStack::copy).toList();
    }
}
