// Stand-in for Minecraft's MultiPlayerGameMode.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class MultiPlayerGameMode {
    private final ServerPlayer onServer;

    public MultiPlayerGameMode(ServerPlayer onServer) { this.onServer = onServer; }

    public void m_105208_(int containerId, int buttonId) {
        // Calls the server menu directly; the game sends a packet instead.
        AbstractContainerMenu menu = onServer.containerMenu;
        if (menu != null && menu.f_38840_ == containerId && menu.m_6875_(onServer) && menu.m_6366_(onServer, buttonId))
            menu.m_38946_();
    }
}
