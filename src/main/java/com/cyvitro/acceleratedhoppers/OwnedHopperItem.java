/*
 * Places accelerated hoppers as a block item whose owner binding is kept in the stack's
 * BlockEntityTag. ownerId parses the stored ownerUUID. canUse lets anyone use an unbound stack but
 * lets only the matching player use a bound one, and both placement and right-click check it.
 * Right-clicking as the owner removes the binding, and the tooltip shows the stored owner name.
 */
package com.cyvitro.acceleratedhoppers;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class OwnedHopperItem extends BlockItem {
    public OwnedHopperItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    public static UUID ownerId(ItemStack stack) {
        CompoundTag data = stack.m_41737_("BlockEntityTag");
        return data == null ? null : Ownership.parse(data.m_128461_("ownerUUID"));
    }

    public static boolean canUse(ItemStack stack, Player player) {
        UUID ownerId = ownerId(stack);
        // A bound stack never passes for a null player.
        return ownerId == null || player != null && ownerId.equals(player.m_20148_());
    }

    public static ItemStack transmutationCopy(ItemStack stack) {
        // An owned hopper item comes back as a new stack of the same item and count with no tag,
        // which drops any binding. Any other stack is returned as the same instance.
        return stack.m_41720_() instanceof OwnedHopperItem ? new ItemStack(stack.m_41720_(), stack.m_41613_()) : stack;
    }

    @Override
    public InteractionResult m_40576_(BlockPlaceContext context) {
        // Placement fails without a player or for a player who is not the owner; only the second
        // case shows the denied message.
        if (context.m_43723_() != null && canUse(context.m_43722_(), context.m_43723_())) {
            return super.m_40576_(context);
        }
        if (context.m_43723_() != null) {
            context.m_43723_().m_5661_(Component.m_237115_("accelerated_hoppers.denied"), true);
        }
        return InteractionResult.FAIL;
    }

    // Using a bound item as its owner removes the owner binding from the stack.
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (ownerId(stack) == null) {
            return InteractionResultHolder.m_19098_(stack);
        }
        if (!canUse(stack, player)) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("accelerated_hoppers.denied"), true);
            }
            return InteractionResultHolder.m_19100_(stack);
        }
        if (!level.f_46443_) {
            // ownerId returned non-null above, so BlockEntityTag exists here.
            CompoundTag data = stack.m_41737_("BlockEntityTag");
            data.m_128473_("owner");
            data.m_128473_("ownerUUID");
            data.m_128473_("ownerValidated");
            // The whole BlockEntityTag is removed once nothing is left in it after the owner keys
            // are taken out.
            if (data.m_128456_()) {
                stack.m_41749_("BlockEntityTag");
            }
            player.m_150109_().m_6596_();
            player.m_5661_(Component.m_237115_("accelerated_hoppers.unbound"), true);
        }
        // Both sides return the same result, but only the server edits the stack and tells the
        // player.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        CompoundTag data = stack.m_41737_("BlockEntityTag");
        // data is read only on the bound branch, where ownerId has already shown that the tag
        // exists.
        String name = ownerId(stack) == null ? Component.m_237115_("accelerated_hoppers.no_owner").getString()
                : data.m_128461_("owner");
        tooltip.add(Component.m_237110_("accelerated_hoppers.owner", name).m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("accelerated_hoppers.unbind_hint").m_130940_(ChatFormatting.GRAY));
    }
}
