/*
 * Connects the hopper block's callbacks to the mod's own classes. It creates
 * AcceleratedHopperEntity instances, runs ticking through BatchTransfer.tick only on the server,
 * sends entity contact to BatchTransfer.collect, and calls BatchTransfer.dropPending on removal.
 * When the block is placed, an owner is recorded on the block entity, and Ownership.owns then
 * decides opening, mining speed and harvesting. Neighbour updates wake the hopper's FastState, so
 * a hopper in back-off reacts to changed surroundings before its scheduled tick.
 */
package com.cyvitro.acceleratedhoppers;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A hopper block whose every instance belongs to a player. Only the owner may open, mine or
 * harvest it; other players get zero destroy progress. */
public final class AcceleratedHopperBlock extends HopperBlock {
    public AcceleratedHopperBlock(BlockBehaviour.Properties p) {
        super(p);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AcceleratedHopperEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level lvl, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker, so all transfer work runs server-side. The checked helper
        // yields BatchTransfer.tick only when the requested type is FAST_TILE.
        return lvl.f_46443_ ? null : m_152132_(type, AcceleratedHoppers.FAST_TILE.get(), BatchTransfer::tick);
    }

    @Override
    public void m_6810_(BlockState state, Level lvl, BlockPos pos, BlockState newState, boolean moved) {
        // dropPending looks up the block entity by position, so it runs before the superclass
        // removal handling.
        BatchTransfer.dropPending(lvl, pos, state, newState);
        super.m_6810_(state, lvl, pos, newState, moved);
    }

    @Override
    public void m_7892_(BlockState state, Level lvl, BlockPos pos, Entity entity) {
        // Calls no superclass handling; whether an entity is picked up is decided entirely by
        // BatchTransfer.collect.
        BatchTransfer.collect(lvl, pos, state, entity);
    }

    @Override
    public void m_6402_(Level lvl, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.m_6402_(lvl, pos, state, placer, stack);
        // Ownership is recorded only on the server, for a player placer, when the block entity at
        // pos is an AcceleratedHopperEntity.
        if (!lvl.f_46443_ && placer instanceof Player player && lvl.m_7702_(pos) instanceof AcceleratedHopperEntity hopper) {
            CompoundTag tag = stack.m_41737_("BlockEntityTag");
            // If the stack carries a block entity tag and OwnedHopperItem finds an owner id, the
            // stored uuid and name are reused. Otherwise the placing player's UUID and profile
            // name become the owner.
            if (tag != null && OwnedHopperItem.ownerId(stack) != null) hopper.setOwner(tag.m_128461_("ownerUUID"), tag.m_128461_("owner"));
            else hopper.setOwner(player.m_20148_().toString(), player.m_36316_().getName());
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level lvl, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (lvl.m_7702_(pos) instanceof AcceleratedHopperEntity hopper) {
            // A non-owner gets a denial message in the action bar, sent from the server side only,
            // and the interaction fails on both sides.
            if (!Ownership.owns(hopper, player)) {
                if (!lvl.f_46443_) player.m_5661_(Component.m_237115_("accelerated_hoppers.denied"), true);
                return InteractionResult.FAIL;
            }
            // Only the server opens the menu, and Recycler.sweep runs on the hopper just before it
            // does.
            if (player instanceof ServerPlayer serverPlayer) {
                Recycler.sweep(hopper);
                HopperMenu.open(serverPlayer, hopper, false);
            }
        }
        // Reached by the owner, or when no AcceleratedHopperEntity is at pos; the returned result
        // depends on which side is running.
        return InteractionResult.m_19078_(lvl.f_46443_);
    }

    /** Players who don't own the hopper make no mining progress on it. */
    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter world, BlockPos pos) {
        // Checks against FastHopper, so any FastHopper block entity is covered. A position without
        // one gets normal mining speed.
        if (world.m_7702_(pos) instanceof FastHopper hopper && !Ownership.owns(hopper, player)) return 0.0f;
        return super.m_5880_(state, player, world, pos);
    }

    @Override
    public boolean canHarvestBlock(BlockState state, BlockGetter world, BlockPos pos, Player player) {
        // Harvesting is allowed when no FastHopper sits at pos; otherwise only its owner may
        // harvest.
        return !(world.m_7702_(pos) instanceof FastHopper hopper) || Ownership.owns(hopper, player);
    }

    @Override
    public void m_6861_(BlockState state, Level lvl, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moved) {
        super.m_6861_(state, lvl, pos, neighbor, neighborPos, moved);
        // Waking lets a hopper that had backed off pick up the neighbour change on its next tick.
        if (lvl.m_7702_(pos) instanceof FastHopper hopper) hopper.fastState().wake();
    }
}
