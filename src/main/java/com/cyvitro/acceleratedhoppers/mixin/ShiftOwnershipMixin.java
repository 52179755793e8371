/*
 * Intercepts the transmutation container's shift-transfer method. If the clicked slot holds an
 * owned hopper item the player can't use, an empty stack is returned and the original method
 * doesn't run, so nothing moves.
 */
package com.cyvitro.acceleratedhoppers.mixin;

import com.cyvitro.acceleratedhoppers.OwnedHopperItem;

import moze_intel.projecte.gameObjs.container.TransmutationContainer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Blocks shift-transfer of owned hopper items the player may not sell. */
@Mixin(value = TransmutationContainer.class, remap = false)
public abstract class ShiftOwnershipMixin {

    @Inject(method = "m_7648_", at = @At("HEAD"), cancellable = true, remap = false)
    private void allowed(Player player, int index, CallbackInfoReturnable<ItemStack> ci) {
        TransmutationContainer self = (TransmutationContainer) (Object) this;
        // Only indices above 26 are checked; the upper bound keeps the get within the slot list.
        if (index > 26 && index < self.f_38839_.size()) {
            ItemStack stack = self.f_38839_.get(index).m_7993_();
            if (stack.m_41720_() instanceof OwnedHopperItem && !OwnedHopperItem.canUse(stack, player)) {
                ci.setReturnValue(ItemStack.f_41583_);
            }
        }
    }

}
