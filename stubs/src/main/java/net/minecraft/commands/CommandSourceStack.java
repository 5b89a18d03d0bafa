// Host stand-in: a player sent the command.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer player) {
    public ServerLevel getLevel() { return (ServerLevel) player.level(); }
    /**
     * The broadcast flag is ignored, and only the sending player gets the message.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) { player.sendSystemMessage(message.get()); }
    public boolean hasPermission(int level) { return player.permissionLevel >= level; }
    public void sendFailure(Component message) { player.sendSystemMessage(message); }
}
