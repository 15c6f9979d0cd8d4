// Stand-in for the host's CreativeModeTab: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final boolean searchBar;
    private final DisplayItemsGenerator displayItems;
    private final List<ItemStack> contents = new ArrayList<>();

    private CreativeModeTab(Builder builder) {
        title = builder.title;
        icon = builder.icon;
        searchBar = builder.searchBar;
        displayItems = builder.displayItems;
    }

    /** Runs the tab's generator; listeners of BuildCreativeModeTabContentsEvent append after it. */
    public void buildContents() {
        contents.clear();
        // The generator gets an empty ItemDisplayParameters here, and a stack added twice is
        // simply kept twice, while Minecraft passes feature flags, permissions and registry
        // lookups and throws on a repeated stack.
        displayItems.accept(new ItemDisplayParameters(), contents::add);
    }

    public List<ItemStack> getDisplayItems() {
        return contents;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Component title;
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private boolean searchBar;
        private DisplayItemsGenerator displayItems = (parameters, output) -> { };

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder withSearchBar() {
            searchBar = true;
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator displayItems) {
            this.displayItems = displayItems;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public interface Output {
        void accept(ItemStack stack);

        default void accept(ItemLike item) {
            accept(new ItemStack(item));
        }
    }

    public static final class ItemDisplayParameters {
    }
}
