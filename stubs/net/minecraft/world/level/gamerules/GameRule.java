// Stand-in for the host's GameRule: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level.gamerules;

public final class GameRule<T> {
    final T defaultValue;

    GameRule(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
