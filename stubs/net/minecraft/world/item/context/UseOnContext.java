// Stand-in for Minecraft's UseOnContext.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    protected final BlockPos clickedPos;
    protected final Direction clickedFace;

    public UseOnContext(Player player, InteractionHand hand, BlockPos clickedPos, Direction clickedFace) {
        this.player = player;
        this.hand = hand;
        this.clickedPos = clickedPos;
        this.clickedFace = clickedFace;
    }

    /**
     * Reads the hand live; Minecraft keeps the stack passed in.
     */
    public ItemStack m_43722_() { return player.m_21120_(hand); }
    public Player m_43723_() { return player; }
    public Level getLevel() { return player.m_9236_(); }
    public Direction getClickedFace() { return clickedFace; }
}
