// Stand-in for the host's GameRules: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final GameRule<Boolean> BLOCK_DROPS = new GameRule<>(true);
    public static final GameRule<Integer> RANDOM_TICK_SPEED = new GameRule<>(3);
    private final Map<GameRule<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(GameRule<T> rule) {
        return (T) values.getOrDefault(rule, rule.defaultValue);
    }

    /**
     * Ignores the server; Minecraft uses it to announce the change.
     */
    public <T> void set(GameRule<T> rule, T value, MinecraftServer server) {
        values.put(rule, value);
    }
}
