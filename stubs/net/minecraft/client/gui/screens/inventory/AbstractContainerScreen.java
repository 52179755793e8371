// Stand-in for Minecraft's AbstractContainerScreen, with what it has of Screen.
package net.minecraft.client.gui.screens.inventory;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    protected Minecraft f_96541_;
    public int width, height;
    public final List<Button> buttons = new ArrayList<>();
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97729_ = 6;
    protected int f_97731_ = f_97727_ - 94;
    protected final T f_97732_;
    protected int f_97735_, f_97736_;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) { f_97732_ = menu; }

    public final void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        this.width = width;
        this.height = height;
        buttons.clear();
        m_7856_();
    }

    protected void m_7856_() {
        f_97735_ = (width - f_97726_) / 2;
        f_97736_ = (height - f_97727_) / 2;
    }

    protected <B extends Button> B m_142416_(B button) {
        buttons.add(button);
        return button;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    public void m_280273_(GuiGraphics graphics) { graphics.m_280509_(0, 0, width, height, 0xC0101010); }

    // No font: labels, items and tooltips are not drawn.
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        buttons.forEach(button -> button.render(graphics));
    }

    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) { }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only buttons take clicks here; the game's screen also picks up, places and shift-moves
        // items in slots.
        for (Button widget : buttons) if (widget.mouseClicked(mouseX, mouseY)) return true;
        return false;
    }

    protected boolean m_7467_(double mouseX, double mouseY, int left, int top, int button) {
        return mouseX < left || mouseY < top || mouseX >= left + f_97726_ || mouseY >= top + f_97727_;
    }
}
