/*
 * Maps a block state to a contact kind, checking in this order: metal sounds, then axe, leaves,
 * wool or hoe tags as wood, then the shovel tag as soil, and stone for everything else. As a
 * result, of never returns NONE or FLESH.
 */
package de.ixvenia.dtcausruestung.motor;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * How a cutting chain meets the block. The cutting efficiency hangs on this.
 */
public enum MotorContact {
    NONE("none"),
    WOOD("wood"),
    SOIL("soil"),
    STONE("stone"),
    METAL("metal"),
    FLESH("flesh");

    private final String key;

    MotorContact(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }

    /**
     * Ids are declaration positions, so reordering the constants changes what each id means. Ids
     * outside the range give NONE.
     */
    public static MotorContact byId(int id) {
        MotorContact[] v = values();
        return id < 0 || id >= v.length ? NONE : v[id];
    }

    /**
     * Classifies a block from its own facts, never from a host mod's item or
     * block class.
     */
    public static MotorContact of(BlockState state) {
        SoundType sound = state.getSoundType();
        if (sound == SoundType.METAL || sound == SoundType.ANVIL || sound == SoundType.CHAIN
            || sound == SoundType.IRON || sound == SoundType.COPPER
            || sound == SoundType.HEAVY_CORE || sound == SoundType.LANTERN) {
            return METAL;
        }
        if (state.is(BlockTags.MINEABLE_WITH_AXE) || state.is(BlockTags.LEAVES)
            || state.is(BlockTags.WOOL) || state.is(BlockTags.MINEABLE_WITH_HOE)) {
            return WOOD;
        }
        if (state.is(BlockTags.MINEABLE_WITH_SHOVEL)) {
            return SOIL;
        }
        return STONE;
    }

    /**
     * Wood and flesh cut at the full rate; every other contact, NONE included, cuts at 0.15.
     */
    public double efficiency() {
        return switch (this) {
            case WOOD, FLESH -> 1.0;
            default -> 0.15;
        };
    }
}
