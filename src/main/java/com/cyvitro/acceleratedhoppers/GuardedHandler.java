/*
 * Wraps a hopper's inventory for one side and gates extraction. A take succeeds only when a
 * FastHopper stands at the loaded position on that side and has the same owner id as this hopper.
 * Every other call is left to InvWrapper.
 */
package com.cyvitro.acceleratedhoppers;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.wrapper.InvWrapper;

final class GuardedHandler extends InvWrapper {
    private final AcceleratedHopperEntity hopper;
    private final Direction side;

    GuardedHandler(AcceleratedHopperEntity hopper, Direction side) {
        super(hopper);
        this.hopper = hopper;
        this.side = side;
    }

    // Extraction is only allowed for a neighbouring fast hopper with the same owner.
    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        Level level = hopper.m_58904_();
        UUID ownerId = Ownership.ownerId(hopper);
        // A null side, a missing level or an unowned hopper yields nothing, even for simulated
        // extraction.
        if (side == null || level == null || ownerId == null) {
            return ItemStack.f_41583_;
        }
        BlockPos trusted = hopper.m_58899_().m_121945_(side);
        if (!level.m_46805_(trusted) || !(level.m_7702_(trusted) instanceof FastHopper peer)
                || !ownerId.equals(Ownership.ownerId(peer))) {
            return ItemStack.f_41583_;
        }
        return super.extractItem(slot, amount, simulate);
    }
}
