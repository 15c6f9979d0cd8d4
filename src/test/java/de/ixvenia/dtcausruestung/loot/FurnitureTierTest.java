/*
 * Checks FurnitureLootModifier.tierOf with one allowed category, kitchen. A b7_loot furniture
 * table whose name starts with that category yields its _tier_N number: kitchen_one_tier_3 gives 3
 * and plain kitchen gives 1. Tier 7, an unlisted category and another namespace each give 0.
 */
package de.ixvenia.dtcausruestung.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;

/** The furniture loot rule: which tier a furniture loot table stands for. */
class FurnitureTierTest {
    @Test
    void tierComesFromTheTableIdForListedCategoriesOfB7Loot() {
        List<String> kitchen = List.of("kitchen");
        assertEquals(List.of(3, 1, 0, 0, 0), List.of(
                FurnitureLootModifier.tierOf(Identifier.parse("b7_loot:furniture/kitchen_one_tier_3"), kitchen),
                FurnitureLootModifier.tierOf(Identifier.parse("b7_loot:furniture/kitchen"), kitchen),
                FurnitureLootModifier.tierOf(Identifier.parse("b7_loot:furniture/kitchen_tier_7"), kitchen),
                FurnitureLootModifier.tierOf(Identifier.parse("b7_loot:furniture/office_tier_3"), kitchen),
                FurnitureLootModifier.tierOf(Identifier.parse("other:furniture/kitchen_tier_3"), kitchen)));
    }
}
