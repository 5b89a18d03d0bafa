// Host stand-in: its levels and players.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    public final Map<String, ServerLevel> levels = new HashMap<>();
    private final PlayerList playerList = new PlayerList(new ArrayList<>());

    public record PlayerList(List<ServerPlayer> getPlayers) {}

    /**
     * Levels are keyed by a plain string, not a ResourceKey.
     */
    public ServerLevel getLevel(String key) { return levels.get(key); }
    public PlayerList getPlayerList() { return playerList; }
}
