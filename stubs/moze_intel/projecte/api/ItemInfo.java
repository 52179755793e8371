// Stand-in for ProjectE's ItemInfo.
package moze_intel.projecte.api;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.*;

public final class ItemInfo {
    private final Item item;
    private final CompoundTag nbt;

    private ItemInfo(Item item, CompoundTag nbt) {
        this.item = item;
        this.nbt = nbt;
    }

    public static ItemInfo fromItem(Item item, CompoundTag nbt) { return new ItemInfo(item, nbt == null ? null : nbt.m_6426_()); }

    public Item getItem() { return item; }

    public ItemStack createStack() {
        ItemStack stack = new ItemStack(item);
        if (nbt != null) stack.setTag(nbt.m_6426_());
        return stack;
    }

    @Override
    public boolean equals(Object o) { return o instanceof ItemInfo info && item == info.item && Objects.equals(nbt, info.nbt); }

    @Override public int hashCode() { return Objects.hash(item, nbt); }
}
