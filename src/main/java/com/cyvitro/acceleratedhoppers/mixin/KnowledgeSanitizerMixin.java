/*
 * Before NBTManager computes persistent info, an owned hopper item's info is replaced by one built
 * from the item alone with null NBT, so no ownership data is kept in stored knowledge. Every other
 * item takes the normal path.
 */
package com.cyvitro.acceleratedhoppers.mixin;

import com.cyvitro.acceleratedhoppers.OwnedHopperItem;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.nbt.NBTManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Stores owned hopper items in persistent info without their NBT. */
@Mixin(value = NBTManager.class, remap = false)
public abstract class KnowledgeSanitizerMixin {

    @Inject(method = "getPersistentInfo(Lmoze_intel/projecte/api/ItemInfo;)Lmoze_intel/projecte/api/ItemInfo;",
            at = @At("HEAD"), cancellable = true, remap = false)
    private static void normalize(ItemInfo info, CallbackInfoReturnable<ItemInfo> ci) {
        // Setting a return value at HEAD skips the original method for these items.
        if (info.getItem() instanceof OwnedHopperItem) {
            ci.setReturnValue(ItemInfo.fromItem(info.getItem(), null));
        }
    }
}
