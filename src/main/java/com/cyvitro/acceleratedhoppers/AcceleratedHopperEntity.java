/*
 * Keeps an accelerated hopper's inventory in the vanilla hopper base and adds two pieces of state,
 * a FastState and a HopperOwner, both saved and loaded with the block entity's NBT. BatchTransfer
 * uses the FastState for scheduling, cursors and pending items. The vanilla cooldown is held at
 * zero, so only FastState controls timing, and each m_6596_ call wakes that state. On the server,
 * slot writes pass through Recycler, which can credit sellable items instead of storing them, and
 * sellable items cannot be removed. Item handler capabilities are handed out per side as
 * GuardedHandler instances and cached until invalidated.
 */
package com.cyvitro.acceleratedhoppers;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public final class AcceleratedHopperEntity extends HopperBlockEntity implements FastHopper {
    /**
     * Shared with BatchTransfer, which reads and changes its schedule, cursors and pending queue
     * directly.
     */
    private final FastState fast = new FastState();
    private final HopperOwner owner = new HopperOwner();
    /**
     * Holds one lazily created handler per side; HashMap also accepts a null side as a key.
     */
    private final Map<Direction, LazyOptional<IItemHandler>> handlers = new HashMap<>();

    public AcceleratedHopperEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    public BlockEntityType<?> m_58903_() {
        return AcceleratedHoppers.FAST_TILE.get();
    }

    @Override
    public FastState fastState() {
        return fast;
    }

    @Override
    public HopperOwner getOwner() {
        return owner;
    }

    @Override
    public void setOwner(String uuid, String name) {
        owner.set(uuid, name);
        m_6596_();
        // On the server, a block update is sent so the new owner reaches clients through the
        // update tag.
        if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    @Override
    public void m_6596_() {
        super.m_6596_();
        // The null check covers a call that arrives before the fast field has been initialized.
        if (fast != null) fast.wake();
    }

    @Override
    public void m_6211_() {
        super.m_6211_();
        // Clearing the inventory also discards any pending items without dropping them.
        if (fast != null) fast.pending.clear();
    }

    @Override
    public void rawSetItem(int slot, ItemStack stack) {
        // Writes through the superclass, which skips the recycler check in this class's slot
        // setter.
        super.m_6836_(slot, stack);
    }

    /** The vanilla cooldown is always kept at zero; timing lives in FastState. */
    @Override
    public void m_59395_(int amount) {
        super.m_59395_(0);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A cooldown read from NBT is reset to zero right away.
        super.m_59395_(0);
        owner.load(tag);
        fast.load(tag);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        owner.save(tag);
        fast.save(tag);
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag carries the full saved data, owner included.
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("block.accelerated_hoppers.accelerated_hopper");
    }

    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory inv) {
        return new HopperMenu(id, inv, this, false);
    }

    /** Items with a sale value are credited to the recycler instead of being stored. */
    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Recycling is only considered on the server with a live FastState. Elsewhere value stays
        // 0 and the stack is stored normally.
        long value = f_58857_ == null || f_58857_.f_46443_ || fast == null ? 0 : Recycler.saleValue(this, stack);
        if (value > 0) {
            ItemStack accepted = stack.m_41777_();
            // Only what fits into the slot is credited.
            accepted.m_41764_(Math.min(stack.m_41613_(), m_6893_()));
            Recycler.credit(this, accepted, value);
            // After crediting, the slot is left empty.
            super.m_6836_(slot, ItemStack.f_41583_);
            m_6596_();
        } else super.m_6836_(slot, stack);
    }

    @Override
    public ItemStack m_7407_(int slot, int max) {
        // On the server, removing a sellable item returns an empty stack and leaves the slot
        // untouched.
        return f_58857_ != null && !f_58857_.f_46443_ && Recycler.canSell(this, m_8020_(slot))
                ? ItemStack.f_41583_ : super.m_7407_(slot, max);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return f_58857_ != null && !f_58857_.f_46443_ && Recycler.canSell(this, m_8020_(slot))
                ? ItemStack.f_41583_ : super.m_8016_(slot);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER)
            return handlers.computeIfAbsent(side, d -> LazyOptional.of(() -> new GuardedHandler(this, d))).cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        // Handed-out optionals are invalidated before the cache is emptied, so holders see them as
        // gone.
        handlers.values().forEach(LazyOptional::invalidate);
        handlers.clear();
        super.invalidateCaps();
    }

    @Override
    public void reviveCaps() {
        // Reviving only empties the cache; fresh handlers are built on the next request.
        handlers.clear();
        super.reviveCaps();
    }
}
