/*
 * Runs each accelerated hopper's server tick as a batched transfer, limited to 256 budget units
 * per tick. A tick pushes items into the inventory the hopper faces, retries the oldest pending
 * stack, and then, if nothing is pending and there is room, pulls from the inventory above or
 * picks up loose item entities. Cursors in FastState rotate the starting slot on each side between
 * ticks, so repeated runs spread across slots. Items extracted but neither inserted nor returned
 * go to FastState.pending, which blocks new input until emptied and is dropped as items when the
 * block is replaced.
 */
package com.cyvitro.acceleratedhoppers;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

final class BatchTransfer {
    private static final int SLOT_BUDGET = 256;

    private static final class Budget {
        int left = SLOT_BUDGET;

        /**
         * Each slot visit spends one unit. Once left reaches zero, every further take fails and
         * ends any loop that tests it.
         */
        boolean take() {
            if (left <= 0) return false;
            left--;
            return true;
        }
    }

    static <T extends HopperBlockEntity & FastHopper> void tick(Level level, BlockPos pos, BlockState state, T hopper) {
        FastState fast = hopper.fastState();
        long now = level.m_46467_();
        // Runs at most once per game time and never before nextTick.
        if (fast.lastTick == now || now < fast.nextTick) return;
        fast.lastTick = now;
        if (!state.m_61143_(HopperBlock.f_54022_)) {
            // Disabled hopper: look again in four ticks.
            fast.nextTick = now + 4;
            return;
        }
        // Recycler.sweep runs before any items move.
        Recycler.sweep(hopper);

        Budget budget = new Budget();
        // Wrapping the hopper lets its own inventory use the same IItemHandler path as its
        // neighbours.
        IItemHandler self = new InvWrapper(hopper);
        boolean moved = false;

        if (!hopper.m_7983_()) {
            Direction facing = state.m_61143_(HopperBlock.f_54021_);
            // The facing neighbour is queried from the opposite side, the face touching this
            // hopper.
            IItemHandler output = endpoint(level, pos.m_121945_(facing), facing.m_122424_());
            if (output != null) {
                // Visits five slots starting at outputCursor, stopping when the budget runs out or
                // six stacks are pending. Example: outputCursor 3 visits slots 3, 4, 0, 1, 2.
                for (int n = 0; n < 5 && budget.left > 0 && fast.pending.size() < 6; n++) {
                    int slot = (fast.outputCursor + n) % 5;
                    moved |= move(self, slot, output, fast.destinationCursor, fast, budget);
                }
                // The output cursor moves one slot per tick whether or not anything moved, and the
                // destination start jumps 32 slots. Example: in a 54-slot target, 40 becomes 72 %
                // 54 = 18.
                fast.outputCursor = (fast.outputCursor + 1) % 5;
                fast.destinationCursor = output.getSlots() == 0 ? 0 : (fast.destinationCursor + 32) % output.getSlots();
            }
        }
        // Only the oldest pending stack is retried per tick, into the hopper itself from slot 0.
        // Whatever still does not fit goes back to the front of the queue.
        if (!fast.pending.isEmpty()) {
            ItemStack before = fast.pending.removeFirst();
            int count = before.m_41613_();
            ItemStack after = insert(self, before, false, 0, budget);
            moved |= after.m_41613_() != count;
            if (!after.m_41619_()) fast.pending.addFirst(after);
        }
        // Input is skipped while anything is pending or while no hopper slot can take more.
        if (fast.pending.isEmpty() && hasRoom(self)) {
            IItemHandler input = endpoint(level, pos.m_7494_(), Direction.DOWN);
            if (input == null || input.getSlots() <= 0) {
                // No inventory above: pick up at most eight loose item entities.
                int seen = 0;
                for (ItemEntity item : HopperBlockEntity.m_155589_(level, hopper)) {
                    if (seen++ >= 8) break;
                    int count = item.m_32055_().m_41613_();
                    HopperBlockEntity.m_59331_(hopper, item);
                    moved |= item.m_213877_() || item.m_32055_().m_41613_() != count;
                }
            } else {
                // Considers at most 64 source slots and makes at most five successful moves.
                // sourceCursor persists, so the next tick continues where this one stopped. Each
                // visit spends one unit in the loop condition and more inside move.
                int visits = Math.min(64, input.getSlots());
                int successes = 0;
                for (int n = 0; n < visits && budget.take() && successes < 5 && fast.pending.isEmpty(); n++) {
                    int slot = fast.sourceCursor % input.getSlots();
                    fast.sourceCursor = (fast.sourceCursor + 1) % input.getSlots();
                    if (move(input, slot, self, 0, fast, budget)) {
                        successes++;
                        moved = true;
                    }
                }
            }
        }
        if (moved) hopper.m_6596_();
        // Run again next tick after progress, otherwise back off for four ticks.
        fast.nextTick = now + (moved ? 1 : 4);
    }

    private static boolean hasRoom(IItemHandler inv) {
        for (int i = 0; i < inv.getSlots(); i++) {
            ItemStack stack = inv.getStackInSlot(i);
            // A slot has room when it is empty or below the smaller of the item's max stack size
            // and the slot limit. Example: 16 ender pearls in a slot limited to 64 count as full.
            if (stack.m_41619_() || stack.m_41613_() < Math.min(stack.m_41741_(), inv.getSlotLimit(i))) return true;
        }
        return false;
    }

    private static IItemHandler endpoint(Level level, BlockPos pos, Direction side) {
        // never touch blocks in unloaded chunks
        if (!level.m_46805_(pos)) return null;
        BlockEntity entity = level.m_7702_(pos);
        if (entity != null) {
            LazyOptional<IItemHandler> capability = entity.getCapability(ForgeCapabilities.ITEM_HANDLER, side);
            // A block entity with no item handler on that side yields null, and the container
            // lookup below is not tried.
            return capability.isPresent() ? capability.orElseThrow(IllegalStateException::new) : null;
        }
        // Without a block entity, the vanilla hopper container lookup at pos is used; a
        // WorldlyContainer is wrapped for the given side.
        Container container = HopperBlockEntity.m_59390_(level, pos);
        if (container instanceof WorldlyContainer sided) return new SidedInvWrapper(sided, side);
        return container == null ? null : new InvWrapper(container);
    }

    private static boolean move(IItemHandler source, int slot, IItemHandler target, int start, FastState fast, Budget budget) {
        if (!budget.take()) return false;
        // Simulates taking the whole slot to learn what is available.
        ItemStack available = source.extractItem(slot, Integer.MAX_VALUE, true);
        if (available.m_41619_()) return false;
        // A single transfer may spend at most half of the remaining tick budget, capped at 128.
        int attempt = Math.min(128, Math.max(0, budget.left / 2));
        if (attempt == 0) return false;

        // Simulation and commit each get a separate budget of attempt units, and only the units
        // actually spent are charged to the tick budget.
        Budget probeBudget = new Budget();
        probeBudget.left = attempt;
        ItemStack probe = insert(target, available, true, start, probeBudget);
        int accepted = available.m_41613_() - probe.m_41613_();
        budget.left -= attempt - probeBudget.left;
        if (accepted <= 0) return false;

        // Only the count the simulation accepted is extracted for real. The real insert can still
        // leave a residual if the target accepts less than it did when simulated.
        ItemStack extracted = source.extractItem(slot, accepted, false);
        if (extracted.m_41619_()) return false;
        Budget commitBudget = new Budget();
        commitBudget.left = attempt;
        ItemStack residual = insert(target, extracted, false, start, commitBudget);
        budget.left -= attempt - commitBudget.left;
        if (!residual.m_41619_()) {
            // Give back what the target refused; anything the source won't take back is held as pending.
            ItemStack returned = source.insertItem(slot, residual, false);
            if (!returned.m_41619_()) fast.pending.addLast(returned);
        }
        // Returns true once anything was extracted, even if all of it went back to the source or
        // into pending.
        return true;
    }

    private static ItemStack insert(IItemHandler target, ItemStack stack, boolean simulate, int start, Budget budget) {
        int slots = target.getSlots();
        // A target with no slots gets the stack back unchanged.
        if (slots == 0) return stack;
        ItemStack remainder = stack;
        int visits = Math.min(64, slots);
        // Fill existing stacks first, then empty slots, within a window of at most 64 slots.
        for (int pass = 0; pass < 2 && !remainder.m_41619_(); pass++) {
            for (int n = 0; n < visits && !remainder.m_41619_() && budget.take(); n++) {
                // Slots wrap around from start. Example: with 10 slots and start 8, the order is
                // 8, 9, then 0 through 7.
                int slot = (start + n) % slots;
                ItemStack current = target.getStackInSlot(slot);
                // Pass 0 only tops up occupied slots and pass 1 only uses empty ones, so matching
                // stacks merge before new slots are used.
                if (pass == 0 ? !current.m_41619_() : current.m_41619_()) {
                    remainder = target.insertItem(slot, remainder, simulate);
                }
            }
        }
        return remainder;
    }

    /** Picks up an item entity touching an enabled hopper, if its box overlaps the hopper's
     * suction shape and no items are pending. */
    static void collect(Level level, BlockPos pos, BlockState state, Entity entity) {
        if (level.f_46443_ || !state.m_61143_(HopperBlock.f_54022_) || !(entity instanceof ItemEntity item)) return;
        if (!(level.m_7702_(pos) instanceof HopperBlockEntity hopper) || !(hopper instanceof FastHopper fast)) return;
        if (!fast.fastState().pending.isEmpty()) return;
        // The item's box is shifted into block-local coordinates so it can be compared with the
        // hopper's shape.
        VoxelShape funnel = Shapes.m_83064_(item.m_20191_().m_82386_(-pos.m_123341_(), -pos.m_123342_(), -pos.m_123343_()));
        if (!Shapes.m_83157_(funnel, hopper.m_59300_(), BooleanOp.f_82689_)) return;
        // After a successful pickup the hopper is marked changed and woken.
        if (HopperBlockEntity.m_59331_(hopper, item)) {
            hopper.m_6596_();
            fast.fastState().wake();
        }
    }

    /** Drops the pending items when the hopper is replaced by a different block. */
    static void dropPending(Level level, BlockPos pos, BlockState oldState, BlockState newState) {
        // Returns when the new state is still this block, so a change of block state alone keeps
        // pending items.
        if (level.f_46443_ || oldState.m_60713_(newState.m_60734_())) return;
        if (level.m_7702_(pos) instanceof FastHopper fast) {
            for (ItemStack stack : fast.fastState().pending)
                Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
            fast.fastState().pending.clear();
        }
    }
}
