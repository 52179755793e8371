// Stand-in for Minecraft's GuiGraphics: fills paint into an image.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;

public final class GuiGraphics {
    public final BufferedImage image;

    public GuiGraphics(int width, int height) { image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); }

    /**
     * Reversed corners paint nothing here, while Minecraft's fill swaps them first.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        for (int x = Math.max(0, x1); x < Math.min(image.getWidth(), x2); x++)
            for (int y = Math.max(0, y1); y < Math.min(image.getHeight(), y2); y++) image.setRGB(x, y, argb);
    }
}
