/*
 * Draws both hopper menus with one screen class. It sizes the panel from the menu mode and paints
 * a bevelled background and slot frames in code. It also adds a header strip HEADER_EXTENSION
 * pixels above the usual top, holding a button that switches between the storage and filter views.
 * Registration binds this screen to both menu types during client setup.
 */
package com.cyvitro.acceleratedhoppers;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.anti_ad.mc.ipn.api.IPNIgnore;

@IPNIgnore
public final class HopperScreen extends AbstractContainerScreen<HopperMenu> {
    private static final int HEADER_EXTENSION = 20;

    public HopperScreen(HopperMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // 185 and 133 are the menu's player-inventory tops (103 and 51) plus 82, and f_97731_ sits
        // 12 above those tops. These values must change together with HopperMenu's layout.
        f_97727_ = menu.filters ? 185 : 133;
        f_97731_ = menu.filters ? 91 : 39;
        f_97729_ = -9;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        m_142416_(Button.m_253074_(
                Component.m_237115_(f_97732_.filters ? "accelerated_hoppers.back" : "accelerated_hoppers.blacklist"),
                button -> f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, 0))
                .m_252987_(f_97735_ + 125, f_97736_ + 7 - HEADER_EXTENSION, 43, HEADER_EXTENSION).m_253136_());
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_;
        // The painted panel starts HEADER_EXTENSION above f_97736_ and is that much taller, so it
        // covers the button.
        int y = f_97736_ - HEADER_EXTENSION;
        int width = f_97726_;
        int height = f_97727_ + HEADER_EXTENSION;
        graphics.m_280509_(x, y, x + width, y + height, 0xFF101010);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFFC6C6C6);
        graphics.m_280509_(x + 2, y + 2, x + width - 2, y + 4, 0xFFFFFFFF);
        graphics.m_280509_(x + 2, y + 2, x + 4, y + height - 2, 0xFFFFFFFF);
        graphics.m_280509_(x + 2, y + height - 4, x + width - 2, y + height - 2, 0xFF555555);
        graphics.m_280509_(x + width - 4, y + 2, x + width - 2, y + height - 2, 0xFF555555);
        for (Slot slot : f_97732_.f_38839_) {
            int slotX = f_97735_ + slot.f_40220_;
            int slotY = f_97736_ + slot.f_40221_;
            // Each slot gets a dark 18-pixel outline, a white right and bottom edge and a grey
            // 16-pixel face, starting one pixel up and left of the slot position.
            graphics.m_280509_(slotX - 1, slotY - 1, slotX + 17, slotY + 17, 0xFF373737);
            graphics.m_280509_(slotX, slotY, slotX + 17, slotY + 17, 0xFFFFFFFF);
            graphics.m_280509_(slotX, slotY, slotX + 16, slotY + 16, 0xFF8B8B8B);
        }
    }

    @Override
    protected boolean m_7467_(double mouseX, double mouseY, int left, int top, int button) {
        // The top test uses top - HEADER_EXTENSION, so clicks on the header strip count as inside
        // the panel.
        return mouseX < left || mouseX >= left + f_97726_ || mouseY < top - HEADER_EXTENSION
                || mouseY >= top + f_97727_;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    @Mod.EventBusSubscriber(modid = "accelerated_hoppers", bus = Mod.EventBusSubscriber.Bus.MOD,
            value = Dist.CLIENT)
    public static final class Registration {
        @SubscribeEvent
        public static void register(FMLClientSetupEvent event) {
            event.enqueueWork(() -> {
                MenuScreens.m_96206_(AcceleratedHoppers.STORAGE_MENU.get(),
                        (menu, inventory, title) -> new HopperScreen(menu, inventory, title));
                MenuScreens.m_96206_(AcceleratedHoppers.FILTER_MENU.get(),
                        (menu, inventory, title) -> new HopperScreen(menu, inventory, title));
            });
        }
    }
}
