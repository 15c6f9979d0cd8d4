// Stand-in for the host's Options: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class Options {
    public final KeyMapping keyAttack = new KeyMapping("key.attack", KeyConflictContext.IN_GAME, InputConstants.Type.MOUSE, 0,
            new KeyMapping.Category(Identifier.fromNamespaceAndPath("minecraft", "gameplay")));
    /** Every key mapping: the game's and those the mods registered. */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyAttack));
}
