/*
 * Builds the two menus for an accelerated hopper: a storage view whose five slots are the hopper
 * itself, and a filter view of 36 ghost slots that edit a copy of the hopper's filters. open
 * checks ownership and sends the hopper position, which the network factories read back to find
 * the block entity. A filter click writes an icon to the copy and, on the server, to the hopper's
 * FastState, then sweeps the hopper. Button id 0 swaps one view for the other.
 */
package com.cyvitro.acceleratedhoppers;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkHooks;

import org.anti_ad.mc.ipn.api.IPNIgnore;

@IPNIgnore
public final class HopperMenu extends AbstractContainerMenu {
    public final boolean filters;
    public final AcceleratedHopperEntity hopper;
    private final Container contents;
    private final BlockPos pos;
    private final Player viewer;
    private final int size;

    public static HopperMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf buf) {
        return network(id, inventory, buf, false);
    }

    public static HopperMenu filtersFromNetwork(int id, Inventory inventory, FriendlyByteBuf buf) {
        return network(id, inventory, buf, true);
    }

    private static HopperMenu network(int id, Inventory inventory, FriendlyByteBuf buf, boolean filters) {
        // This reads the position that the buffer lambda in open writes, so the two must stay in
        // the same order.
        BlockPos position = buf.m_130135_();
        BlockEntity blockEntity = inventory.f_35978_.m_9236_().m_7702_(position);
        // A position with no accelerated hopper gives a null hopper, which the constructor backs
        // with a SimpleContainer and m_6875_ then rejects.
        return new HopperMenu(id, inventory, blockEntity instanceof AcceleratedHopperEntity hopperEntity ? hopperEntity : null, filters, position);
    }

    public static void open(ServerPlayer player, AcceleratedHopperEntity hopper, boolean filters) {
        if (!Ownership.owns(hopper, player)) {
            return;
        }
        NetworkHooks.openScreen(player, new SimpleMenuProvider(
                (id, inventory, ignored) -> new HopperMenu(id, inventory, hopper, filters),
                filters ? Component.m_237115_("accelerated_hoppers.blacklist") : hopper.m_5446_()),
                buffer -> buffer.m_130064_(hopper.m_58899_()));
    }

    public HopperMenu(int id, Inventory inventory, AcceleratedHopperEntity hopper, boolean filters) {
        this(id, inventory, hopper, filters, hopper.m_58899_());
    }

    private HopperMenu(int id, Inventory inventory, AcceleratedHopperEntity hopper, boolean filters, BlockPos position) {
        super(filters ? AcceleratedHoppers.FILTER_MENU.get() : AcceleratedHoppers.STORAGE_MENU.get(), id);
        this.filters = filters;
        this.hopper = hopper;
        this.pos = position;
        viewer = inventory.f_35978_;
        size = filters ? 36 : 5;
        // Filter mode edits a separate SimpleContainer seeded with m_41777_ copies of the filters,
        // so the hopper changes only through FastState.filter. Storage mode uses the hopper as the
        // container directly.
        contents = filters || hopper == null ? new SimpleContainer(size) : hopper;
        if (filters && hopper != null) {
            for (int i = 0; i < size; i++) {
                contents.m_6836_(i, hopper.fastState().filters.get(i).m_41777_());
            }
        }

        for (int i = 0; i < size; i++) {
            // Filter slots form four rows of nine: for example i = 10 gives x = 8 + 1*18 = 26 and
            // y = 18 + 1*18 = 36. Storage slots sit in one row starting at x = 44.
            int x = filters ? 8 + (i % 9 * 18) : 44 + i * 18;
            int y = filters ? 18 + (i / 9 * 18) : 20;
            m_38897_(filters ? new GhostSlot(contents, i, x, y) : new Slot(contents, i, x, y));
        }

        // Three inventory rows (indices 9 to 35) come first, then the hotbar 58 pixels below the
        // top. HopperScreen's f_97731_ values of 91 and 39 sit 12 pixels above these tops.
        int playerTop = filters ? 103 : 51;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, playerTop + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 8 + col * 18, playerTop + 58));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu holds only while the same hopper object still stands at pos, m_20275_ to its
        // centre is at most 64.0, and, unless the level's f_46443_ is set, the player still owns
        // it.
        return hopper != null && !hopper.m_58901_()
                && player.m_9236_().m_7702_(pos) == hopper
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0
                && (player.m_9236_().f_46443_ || Ownership.owns(hopper, player));
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // HopperScreen's button sends id 0. It reopens the hopper in the opposite mode, and open
        // checks ownership again.
        if (id != 0 || !m_6875_(player)) {
            return false;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            open(serverPlayer, hopper, !filters);
        }
        return true;
    }

    @Override
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        if (!m_6875_(player)) {
            return;
        }
        // Filter slot clicks never move real items. Only PICKUP with button 0 or 1, and SWAP, set
        // an icon; any other click on these slots is consumed with no effect.
        if (filters && slotId >= 0 && slotId < size) {
            if (type == ClickType.PICKUP || type == ClickType.SWAP) {
                if (type != ClickType.PICKUP || button == 0 || button == 1) {
                    // SWAP with button 0 to 8 copies from that inventory slot, and otherwise the
                    // carried stack is used. A source that tests as m_41619_ clears the slot to
                    // f_41583_.
                    ItemStack source = type == ClickType.SWAP && button >= 0 && button < 9
                            ? player.m_150109_().m_8020_(button)
                            : m_142621_();
                    ItemStack icon = source.m_41619_() ? ItemStack.f_41583_ : new ItemStack(source.m_41720_());
                    contents.m_6836_(slotId, icon);
                    // Only the server updates FastState, calls m_6596_ and runs Recycler.sweep;
                    // the client only mirrors the icon.
                    if (!player.m_9236_().f_46443_) {
                        hopper.fastState().filter(slotId, icon);
                        hopper.m_6596_();
                        Recycler.sweep(hopper);
                    }
                    m_38946_();
                }
            }
            return;
        }
        super.m_150399_(slotId, button, type, player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (!m_6875_(player) || index < 0 || index >= f_38839_.size()) {
            return ItemStack.f_41583_;
        }

        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // Filter mode returns f_41583_ in every case. Clicks on filter slots do nothing, and when
        // every filter slot is taken the shift-click is ignored.
        if (filters) {
            // Shift-clicking from the player inventory fills the first free filter slot.
            if (index >= size) {
                for (int i = 0; i < size; i++) {
                    if (contents.m_8020_(i).m_41619_()) {
                        ItemStack icon = new ItemStack(stack.m_41720_());
                        contents.m_6836_(i, icon);
                        if (!player.m_9236_().f_46443_) {
                            hopper.fastState().filter(i, icon);
                            hopper.m_6596_();
                            Recycler.sweep(hopper);
                        }
                        m_38946_();
                        break;
                    }
                }
            }
            return ItemStack.f_41583_;
        }

        // Hopper slots move into the player range in reverse order, and player slots move into
        // hopper slots 0 to size. For example, with size 5 a shift-click on index 3 targets slots
        // 5 to 40.
        if (index < size ? !m_38903_(stack, size, f_38839_.size(), true)
                : !m_38903_(stack, 0, size, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return copy;
    }

    /**
     * This slot refuses m_5857_ and m_8010_, returns f_41583_ from m_6201_ and reports 1 from
     * m_6641_, which leaves icon edits to the menu's click handling.
     */
    private static final class GhostSlot extends Slot {
        GhostSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }

        @Override
        public boolean m_8010_(Player player) {
            return false;
        }

        @Override
        public ItemStack m_6201_(int amount) {
            return ItemStack.f_41583_;
        }

        @Override
        public int m_6641_() {
            return 1;
        }
    }
}
