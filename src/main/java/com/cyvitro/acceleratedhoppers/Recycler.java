package com.cyvitro.acceleratedhoppers;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.UUID;

import moze_intel.projecte.utils.EMCHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

/** EMC recycler mode: valuables fed into an enabled hopper are sold for their sell value, credited to the hopper's owner. */
final class Recycler {

    /**
     * Can this stack be recycled? Only stacks that pass the hopper's filter and have a positive
     * sell value.
     */
    static boolean canSell(FastHopper hopper, ItemStack stack) {
        // Goes through the same checks as the sale itself, so a stack accepted here is priced the
        // same way in sweep.
        return saleValue(hopper, stack) > 0;
    }

    /**
     * Sell value per item, or 0 when the filter rejects the stack, the hopper has no valid owner,
     * or an owned hopper item belongs to someone else.
     */
    static long saleValue(FastHopper hopper, ItemStack stack) {
        if (!hopper.fastState().matches(stack)) return 0;
        UUID owner = Ownership.ownerId(hopper);
        // Without a valid owner there is nobody to credit, so nothing is sold.
        if (owner == null) return 0;
        if (stack.m_41720_() instanceof OwnedHopperItem) {
            UUID itemOwner = OwnedHopperItem.ownerId(stack);
            // Another owner's hopper item can't be sold here. An item with no readable owner is
            // not blocked by this check.
            if (itemOwner != null && !itemOwner.equals(owner)) return 0;
        }
        return EMCHelper.getEmcSellValue(stack);
    }

    /**
     * Pays the hopper's owner. Owner accounts are server-global; offline owners get the proceeds
     * queued and credited when they log in.
     */
    static void credit(FastHopper hopper, ItemStack stack, long unitValue) {
        ServerLevel level = (ServerLevel) ((HopperBlockEntity) hopper).m_58904_();
        // Worked in BigInteger so large stacks can't overflow, e.g. 2,000,000,000 per item × 64
        // stays exact.
        BigInteger amount = BigInteger.valueOf(unitValue).multiply(BigInteger.valueOf(stack.m_41613_()));
        OwnerIncome.credit(level.m_7654_(), Ownership.ownerId(hopper), amount);
    }

    /**
     * Sells the sellable contents of the hopper's slots and its pending stacks, crediting the
     * owner. Server side only.
     */
    static void sweep(HopperBlockEntity container) {
        FastHopper hopper = (FastHopper) container;
        // Client-side copies must not credit EMC or clear slots.
        if (container.m_58904_() == null || container.m_58904_().f_46443_) return;

        boolean changed = false;
        // A hopper has five slots, 0 to 4.
        for (int slot = 0; slot < 5; slot++) {
            ItemStack stack = container.m_8020_(slot);
            long unitValue = saleValue(hopper, stack);
            if (unitValue > 0) {
                credit(hopper, stack, unitValue);
                // Each slot is cleared only after its owner is credited.
                hopper.rawSetItem(slot, ItemStack.f_41583_);
                changed = true;
            }
        }

        Iterator<ItemStack> pending = hopper.fastState().pending.iterator();
        while (pending.hasNext()) {
            ItemStack stack = pending.next();
            long unitValue = saleValue(hopper, stack);
            if (unitValue > 0) {
                credit(hopper, stack, unitValue);
                // Removed through the iterator so the pending list can change while it is walked.
                pending.remove();
                changed = true;
            }
        }
        // Marks the block entity changed once, and only if anything was sold.
        if (changed) container.m_6596_();
    }
}
