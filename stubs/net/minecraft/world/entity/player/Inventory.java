// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;

public final class Inventory implements Container {
    public final Player f_35978_;
    public int selected;
    public int timesChanged;
    /**
     * Only 36 main slots; the game's Inventory also counts armour and off-hand, giving 41.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(36, ItemStack.f_41583_);

    public Inventory(Player player) { f_35978_ = player; }
    @Override public int getContainerSize() { return items.size(); }
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }
    @Override public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }
    @Override public ItemStack m_7407_(int slot, int amount) { return ContainerHelper.removeItem(items, slot, amount); }
    @Override public ItemStack m_8016_(int slot) { return items.set(slot, ItemStack.f_41583_); }
    @Override public void m_6596_() { timesChanged++; }
}
