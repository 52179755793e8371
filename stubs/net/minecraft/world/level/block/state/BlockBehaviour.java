// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    // No tools: bare hands dig 1 / hardness / 30 a tick.
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        return properties.destroyTime < 0 ? 0.0f : 1.0f / Math.max(properties.destroyTime, 0.01f) / 30.0f;
    }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        if (state.m_60734_() instanceof BaseEntityBlock && !state.m_60713_(newState.m_60734_())) level.removeBlockEntity(pos);
    }

    // The stand-in has no redstone.
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbour, BlockPos neighbourPos, boolean moved) { }
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) { }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        PushReaction pushReaction = PushReaction.NORMAL;

        public static Properties of(float strength) {
            Properties properties = new Properties();
            properties.destroyTime = strength;
            properties.explosionResistance = strength;
            return properties;
        }

        public static Properties m_60926_(BlockBehaviour block) {
            Properties copy = of(block.properties.destroyTime);
            copy.explosionResistance = block.properties.explosionResistance;
            copy.pushReaction = block.properties.pushReaction;
            return copy;
        }

        public Properties m_155956_(float resistance) {
            // Negative values are kept here; the game clamps resistance to zero.
            explosionResistance = resistance;
            return this;
        }

        public Properties m_278166_(PushReaction reaction) {
            pushReaction = reaction;
            return this;
        }
    }
}
