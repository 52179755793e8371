// Stand-in for Minecraft's BlockItem.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public InteractionResult m_40576_(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // Only air counts as a free spot here; the game's BlockItem also places into replaceable
        // blocks.
        if (!level.getBlockState(pos).isAir()) return InteractionResult.FAIL;
        ItemStack stack = context.m_43722_();
        Player player = context.m_43723_();
        BlockState state = block.getStateForPlacement(context);
        level.setBlock(pos, state);
        CompoundTag data = stack.m_41737_("BlockEntityTag");
        BlockEntity entity = level.m_7702_(pos);
        if (data != null && entity != null) entity.m_142466_(data);
        block.m_6402_(level, pos, state, player, stack);
        // Always takes one item, where the game spares creative-mode players.
        stack.split(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
