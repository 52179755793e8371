// Stand-in for Forge's InvWrapper.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public class InvWrapper implements IItemHandler {
    private final Container inv;

    public InvWrapper(Container inv) { this.inv = inv; }
    @Override public int getSlots() { return inv.getContainerSize(); }
    @Override public ItemStack getStackInSlot(int slot) { return inv.m_8020_(slot); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_()) return ItemStack.f_41583_;
        ItemStack existing = inv.m_8020_(slot);
        if (!existing.m_41619_() && !ItemStack.isSameItemSameTags(existing, stack)) return stack;
        int room = Math.min(stack.m_41741_(), getSlotLimit(slot)) - existing.m_41613_();
        if (room <= 0) return stack;
        int moved = Math.min(room, stack.m_41613_());
        if (!simulate) {
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(existing.m_41613_() + moved);
            inv.m_6836_(slot, placed);
            inv.m_6596_();
        }
        ItemStack rest = stack.m_41777_();
        rest.m_41764_(stack.m_41613_() - moved);
        return rest.m_41619_() ? ItemStack.f_41583_ : rest;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = inv.m_8020_(slot);
        if (amount <= 0 || existing.m_41619_()) return ItemStack.f_41583_;
        if (simulate) {
            ItemStack copy = existing.m_41777_();
            copy.m_41764_(Math.min(amount, existing.m_41613_()));
            return copy;
        }
        ItemStack taken = inv.m_7407_(slot, Math.min(amount, existing.m_41613_()));
        inv.m_6596_();
        return taken;
    }

    @Override public int getSlotLimit(int slot) { return inv.m_6893_(); }
}
