// Host stand-in: what the player is sent is printed.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final Connection connection = new Connection();
    /**
     * Operator level is a plain field starting at 4.
     */
    public int permissionLevel = 4;

    public static class Connection {
        public void send(Object packet) { System.out.println(packet); }
    }

    public ServerPlayer(ServerLevel level, double x, double y, double z) { super(level, x, y, z); }
    public void playNotifySound(Object sound, Object source, float volume, float pitch) { System.out.println("sound " + sound); }
    public void sendSystemMessage(Component message) { System.out.println("chat: " + message); }
}
