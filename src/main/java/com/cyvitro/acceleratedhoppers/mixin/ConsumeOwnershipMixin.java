/*
 * Hooks two methods of the transmutation consume slot so that an owned hopper item the slot's
 * player can't use is refused. allowed forces the first hooked method to return false, and denySet
 * cancels the second before its body runs, so the stack is never placed. Both read the player from
 * the shadowed inventory.
 */
package com.cyvitro.acceleratedhoppers.mixin;

import com.cyvitro.acceleratedhoppers.OwnedHopperItem;

import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;
import moze_intel.projecte.gameObjs.container.slots.transmutation.SlotConsume;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Blocks placing an owned hopper item into the consume slot when the player may not sell it. */
@Mixin(value = SlotConsume.class, remap = false)
public abstract class ConsumeOwnershipMixin {

    /**
     * Exposes the slot's inventory, whose player is the one passed to canUse.
     */
    @Shadow
    @Final
    private TransmutationInventory inv;

    @Inject(method = "m_5857_", at = @At("HEAD"), cancellable = true, remap = false)
    private void allowed(ItemStack stack, CallbackInfoReturnable<Boolean> ci) {
        // Other items, and usable owned ones, leave ProjectE's own result unchanged.
        if (stack.m_41720_() instanceof OwnedHopperItem
                && !OwnedHopperItem.canUse(stack, inv.player)) {
            ci.setReturnValue(false);
        }
    }

    @Inject(method = "m_5852_", at = @At("HEAD"), cancellable = true, remap = false)
    private void denySet(ItemStack stack, CallbackInfo ci) {
        if (stack.m_41720_() instanceof OwnedHopperItem
                && !OwnedHopperItem.canUse(stack, inv.player)) {
            ci.cancel();
        }
    }

}
