// Stand-in for Minecraft's Container.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack m_8020_(int slot);

    void m_6836_(int slot, ItemStack stack);

    ItemStack m_7407_(int slot, int amount);

    ItemStack m_8016_(int slot);

    void m_6596_();

    default int m_6893_() { return 64; }

    default boolean m_7983_() {
        for (int i = 0; i < getContainerSize(); i++) if (!m_8020_(i).m_41619_()) return false;
        return true;
    }

    default void m_6211_() { for (int i = 0; i < getContainerSize(); i++) m_6836_(i, ItemStack.f_41583_); }
}
