// Stand-in for Forge's NetworkHooks.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        int id = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        player.containerMenu = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraData.accept(buf);
        Minecraft client = Minecraft.getInstance();
        if (client != null && client.player.m_20148_().equals(player.m_20148_()))
            MenuScreens.create(menu.getType().create(id, client.player.m_150109_(), buf), client, provider.m_5446_());
    }
}
