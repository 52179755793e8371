// Stand-in for ProjectE's TransmutationContainer.
package moze_intel.projecte.gameObjs.container;

import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;
import moze_intel.projecte.gameObjs.container.slots.transmutation.SlotConsume;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;

public final class TransmutationContainer extends AbstractContainerMenu {
    public TransmutationContainer(int id, Inventory playerInventory) {
        super(null, id);
        m_38897_(new SlotConsume(new TransmutationInventory(playerInventory.f_35978_), 0, 0));
        SimpleContainer table = new SimpleContainer(26);
        for (int i = 0; i < 26; i++) m_38897_(new Slot(table, i, 0, 0));
        for (int i = 0; i < 36; i++) m_38897_(new Slot(playerInventory, i, 0, 0));
    }

    @Override public boolean m_6875_(Player player) { return true; }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // Shift-clicks only move stacks between table and player slots, with none of ProjectE's
        // EMC handling.
        if (stack.m_41619_() || !(index > 26 ? m_38903_(stack, 0, 27, false) : m_38903_(stack, 27, 63, false)))
            return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        return copy;
    }
}
