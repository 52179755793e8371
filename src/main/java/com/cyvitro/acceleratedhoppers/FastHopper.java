package com.cyvitro.acceleratedhoppers;

import net.minecraft.world.item.ItemStack;

/** Access to the owner and transfer state of an accelerated hopper. */
interface FastHopper {
    HopperOwner getOwner();

    void setOwner(String uuid, String name);

    FastState fastState();

    /**
     * Sets a slot without the selling and crediting logic.
     */
    void rawSetItem(int slot, ItemStack stack);
}
