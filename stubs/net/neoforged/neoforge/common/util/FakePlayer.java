// Stand-in for NeoForge's FakePlayer: only what b7_gear calls; not NeoForge's code.
package net.neoforged.neoforge.common.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level) { super(level.getServer(), level); }
}
