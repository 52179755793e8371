/*
 * Keeps one hopper's working state: scheduling ticks, three cursors, a queue of pending stacks and
 * 36 filter slots. Filter edits and loads rebuild a set of blocked items from the slots, which
 * matches consults, and then call wake to zero nextTick. save and load write and read the queue
 * and the filters under two tag keys.
 */
package com.cyvitro.acceleratedhoppers;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

final class FastState {
    long lastTick = Long.MIN_VALUE;
    long nextTick;
    int sourceCursor;
    int outputCursor;
    int destinationCursor;
    final ArrayDeque<ItemStack> pending = new ArrayDeque<>();
    /**
     * Each slot holds either f_41583_ or a fresh one-item stack of an item, and both filter and
     * load keep that form.
     */
    final NonNullList<ItemStack> filters = NonNullList.m_122780_(36, ItemStack.f_41583_);
    /**
     * This index of the items in filters is rebuilt from every slot, so an item placed in two
     * slots stays blocked after one of them is cleared.
     */
    private final Set<Item> blocked = new HashSet<>();

    boolean matches(ItemStack stack) {
        return !stack.m_41619_() && blocked.contains(stack.m_41720_());
    }

    void filter(int slot, ItemStack icon) {
        filters.set(slot, icon.m_41619_() ? ItemStack.f_41583_ : new ItemStack(icon.m_41720_()));
        reindex();
        wake();
    }

    private void reindex() {
        blocked.clear();
        for (ItemStack stack : filters) {
            if (!stack.m_41619_()) {
                blocked.add(stack.m_41720_());
            }
        }
    }

    void wake() {
        nextTick = 0L;
    }

    void save(CompoundTag tag) {
        ListTag items = new ListTag();
        for (ItemStack stack : pending) {
            items.add(stack.m_41739_(new CompoundTag()));
        }
        tag.m_128365_("FastHopperPending", items);
        CompoundTag filterTag = new CompoundTag();
        ContainerHelper.m_18973_(filterTag, filters);
        tag.m_128365_("FastHopperFilters", filterTag);
    }

    void load(CompoundTag tag) {
        pending.clear();
        ListTag items = tag.m_128437_("FastHopperPending", 10);
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = ItemStack.m_41712_(items.m_128728_(i));
            if (!stack.m_41619_()) {
                pending.add(stack);
            }
        }
        filters.clear();
        ContainerHelper.m_18980_(tag.m_128469_("FastHopperFilters"), filters);
        // Whatever was read is turned into single-item icons, as filter does, before the blocked
        // set is rebuilt.
        for (int i = 0; i < 36; i++) {
            ItemStack stack = filters.get(i);
            filters.set(i, stack.m_41619_() ? ItemStack.f_41583_ : new ItemStack(stack.m_41720_()));
        }
        reindex();
        wake();
    }
}
