// Stand-in for Minecraft's HopperBlockEntity.
package net.minecraft.world.level.block.entity;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.items.wrapper.InvWrapper;

public abstract class HopperBlockEntity extends BaseContainerBlockEntity {
    private static final VoxelShape SUCK = new VoxelShape(List.of(
            new AABB(2 / 16.0, 11 / 16.0, 2 / 16.0, 14 / 16.0, 1, 14 / 16.0), new AABB(0, 1, 0, 1, 2, 1)));
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(5, ItemStack.f_41583_);
    private int cooldownTime = -1;

    public HopperBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.HOPPER, pos, state); }
    @Override protected NonNullList<ItemStack> getItems() { return items; }
    public VoxelShape m_59300_() { return SUCK; }
    public void m_59395_(int cooldown) { cooldownTime = cooldown; }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        items.clear();
        ContainerHelper.m_18980_(tag, items);
        // Stored as a string and -1 when absent; the game stores an int and reads 0 when absent.
        cooldownTime = tag.contains("TransferCooldown") ? Integer.parseInt(tag.m_128461_("TransferCooldown")) : -1;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128359_("TransferCooldown", Integer.toString(cooldownTime));
    }

    public static List<ItemEntity> m_155589_(Level level, HopperBlockEntity hopper) {
        List<ItemEntity> found = new ArrayList<>();
        BlockPos pos = hopper.m_58899_();
        for (AABB box : hopper.m_59300_().boxes) {
            for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, box.m_82386_(pos.x(), pos.y(), pos.z())))
                if (!found.contains(item)) found.add(item);
        }
        return found;
    }

    public static boolean m_59331_(Container container, ItemEntity item) {
        ItemStack rest = item.m_32055_();
        InvWrapper slots = new InvWrapper(container);
        for (int slot = 0; slot < slots.getSlots(); slot++) rest = slots.insertItem(slot, rest, false);
        // Returns true when any items moved; the game returns true only when the whole entity was
        // absorbed.
        if (rest.m_41613_() == item.m_32055_().m_41613_()) return false;
        if (rest.m_41619_()) item.discard();
        else item.setItem(rest);
        return true;
    }

    public static Container m_59390_(Level level, BlockPos pos) {
        // Only block entities count; the game also finds container blocks and container entities
        // at the spot.
        return level.m_7702_(pos) instanceof Container container ? container : null;
    }
}
