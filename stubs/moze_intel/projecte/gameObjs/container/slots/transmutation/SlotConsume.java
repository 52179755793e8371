// Stand-in for ProjectE's SlotConsume.
package moze_intel.projecte.gameObjs.container.slots.transmutation;

import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;
import moze_intel.projecte.utils.EMCHelper;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class SlotConsume extends Slot {
    private final TransmutationInventory inv;

    public SlotConsume(TransmutationInventory inv, int x, int y) {
        super(new SimpleContainer(1), 0, x, y);
        this.inv = inv;
    }

    @Override public boolean m_5857_(ItemStack stack) { return EMCHelper.getEmcSellValue(stack) > 0; }
    /**
     * Just stores the stack; ProjectE's slot turns a placed stack into EMC instead of keeping it.
     */
    @Override public void m_5852_(ItemStack stack) { super.m_5852_(stack); }
}
