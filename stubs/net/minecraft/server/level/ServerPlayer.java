// Stand-in for the host's ServerPlayer: only what b7_gear calls; not Minecraft's code.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public ServerGamePacketListenerImpl connection;
    private boolean disconnected;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
    @Override protected GameType gameMode() { return gameMode.getGameModeForPlayer(); }
    @Override public void tick() { gameMode.tick(); super.tick(); }
    public boolean hasDisconnected() { return disconnected; }
    /**
     * Also clears connection; Minecraft's disconnect keeps it, ejecting passengers and waking a
     * sleeping player instead.
     */
    public void disconnect() { disconnected = true; connection = null; }
}
