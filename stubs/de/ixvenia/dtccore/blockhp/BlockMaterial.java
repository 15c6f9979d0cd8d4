// Stand-in for b7_core's BlockMaterial: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.blockhp;

public enum BlockMaterial {
    EARTH, SOFT, STONE, BRICK, MASONRY, CONCRETE, REINFORCED_CONCRETE, METAL, STEEL, REINFORCED_METAL, DOOR_METAL,
    VAULT_DOOR, GARAGE_DOOR, MACHINE, WOOD, REINFORCED_WOOD, DOOR_WOOD, LOOT_CONTAINER, ORGANIC, THIN_DECOR
}
