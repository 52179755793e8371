// Stand-in for Minecraft's HopperBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class HopperBlock extends BaseEntityBlock {
    public static final Property<Direction> f_54021_ = new Property<>();
    public static final Property<Boolean> f_54022_ = new Property<>();

    public HopperBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(f_54021_, Direction.DOWN).setValue(f_54022_, true));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction facing = context.getClickedFace().m_122424_();
        return defaultBlockState().setValue(f_54021_, facing == Direction.UP ? Direction.DOWN : facing);
    }
}
