// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.create();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        f_38840_ = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot m_38897_(Slot slot) {
        // Does not set the slot's index, which Minecraft's addSlot does.
        f_38839_.add(slot);
        return slot;
    }

    public ItemStack m_142621_() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    public boolean m_6366_(Player player, int id) { return false; }

    // No client copy to send changes to.
    public void m_38946_() { }

    // The stand-in handles shift-clicks only.
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        if (type != ClickType.QUICK_MOVE || slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack moved = m_7648_(player, slotId);
        while (!moved.m_41619_() && moved.m_41720_() == slot.m_7993_().m_41720_()) moved = m_7648_(player, slotId);
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack held = slot.m_7993_();
                if (pass == 0 && !held.m_41619_() && ItemStack.isSameItemSameTags(held, stack)) {
                    int room = Math.min(stack.m_41613_(), slot.limit(stack) - held.m_41613_());
                    if (room > 0) {
                        held.m_41764_(held.m_41613_() + room);
                        stack.m_41764_(stack.m_41613_() - room);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && held.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.split(slot.limit(stack)));
                    return true;
                }
            }
        }
        return moved;
    }
}
