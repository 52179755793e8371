// Stand-in for Minecraft's BaseContainerBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.*;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.wrapper.InvWrapper;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
    /**
     * Never invalidated here, so code that already holds it keeps the wrapper after removal;
     * Forge's class invalidates it in invalidateCaps.
     */
    private final LazyOptional<InvWrapper> itemHandler = LazyOptional.of(() -> new InvWrapper(this));

    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    protected abstract NonNullList<ItemStack> getItems();

    protected abstract Component m_6820_();

    protected abstract AbstractContainerMenu m_6555_(int id, Inventory inventory);

    @Override public Component m_5446_() { return m_6820_(); }
    @Override public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) { return m_6555_(id, inventory); }
    @Override public int getContainerSize() { return getItems().size(); }
    @Override public ItemStack m_8020_(int slot) { return getItems().get(slot); }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        getItems().set(slot, stack);
        if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack taken = ContainerHelper.removeItem(getItems(), slot, amount);
        if (!taken.m_41619_()) m_6596_();
        return taken;
    }

    @Override public ItemStack m_8016_(int slot) { return getItems().set(slot, ItemStack.f_41583_); }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return cap == ForgeCapabilities.ITEM_HANDLER && !m_58901_() ? itemHandler.cast() : super.getCapability(cap, side);
    }
}
