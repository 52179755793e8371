// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class Minecraft {
    private static Minecraft instance;
    public final MultiPlayerGameMode f_91072_;
    public final Player player;
    public AbstractContainerScreen<?> screen;

    public Minecraft(Player player, ServerPlayer onServer) {
        this.player = player;
        f_91072_ = new MultiPlayerGameMode(onServer);
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    /**
     * Always sizes the screen 320 by 240, and a null screen throws here instead of closing the
     * current screen as in Minecraft.
     */
    public void setScreen(AbstractContainerScreen<?> screen) {
        this.screen = screen;
        screen.init(this, 320, 240);
    }
}
