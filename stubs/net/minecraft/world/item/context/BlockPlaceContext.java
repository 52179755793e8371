// Stand-in for Minecraft's BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

public final class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(Player player, InteractionHand hand, BlockPos clickedPos, Direction clickedFace) {
        super(player, hand, clickedPos, clickedFace);
    }

    /**
     * Always gives the neighbour across the clicked face; the game keeps the clicked block itself
     * when that block is replaceable.
     */
    public BlockPos getClickedPos() { return clickedPos.m_121945_(clickedFace); }
}
