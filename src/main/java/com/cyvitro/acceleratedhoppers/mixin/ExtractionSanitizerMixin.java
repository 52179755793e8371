/*
 * After ItemInfo.createStack builds a stack, an owned hopper item is swapped for its
 * transmutationCopy, so every stack made from item info goes through that conversion. Other items
 * are returned unchanged.
 */
package com.cyvitro.acceleratedhoppers.mixin;

import com.cyvitro.acceleratedhoppers.OwnedHopperItem;

import moze_intel.projecte.api.ItemInfo;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Replaces owned hopper items created from item info with their transmutation copy. */
@Mixin(value = ItemInfo.class, remap = false)
public abstract class ExtractionSanitizerMixin {

    /**
     * RETURN is the injection point, so the finished stack can be read and replaced.
     */
    @Inject(method = "createStack", at = @At("RETURN"), cancellable = true, remap = false)
    private void normalize(CallbackInfoReturnable<ItemStack> ci) {
        ItemStack stack = ci.getReturnValue();
        if (stack.m_41720_() instanceof OwnedHopperItem) {
            ci.setReturnValue(OwnedHopperItem.transmutationCopy(stack));
        }
    }
}
