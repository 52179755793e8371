// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level implements BlockGetter {
    public static final int RADIUS = 64;
    public final boolean f_46443_;
    protected long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();

    public Level(boolean clientSide) { f_46443_ = clientSide; }
    public long m_46467_() { return gameTime; }
    /**
     * Loaded means within 64 blocks on x and z at any height; the game checks for a loaded chunk
     * and the build height.
     */
    public boolean m_46805_(BlockPos pos) { return Math.abs(pos.x()) <= RADIUS && Math.abs(pos.z()) <= RADIUS; }
    @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Runs the removal, block-entity and neighbour steps even when the state is unchanged; the
     * game does nothing then.
     */
    public void setBlock(BlockPos pos, BlockState state) {
        BlockState old = getBlockState(pos);
        blocks.put(pos, state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        BlockEntity entity = m_7702_(pos);
        if (entity != null) {
            entity.setBlockState(state);
        } else if (state.m_60734_() instanceof BaseEntityBlock block) {
            entity = block.m_142194_(pos, state);
            entity.setLevel(this);
            blockEntities.put(pos, entity);
        }
        for (Direction d : Direction.values()) {
            BlockPos next = pos.m_121945_(d);
            BlockState neighbour = getBlockState(next);
            neighbour.m_60734_().m_6861_(neighbour, this, next, state.m_60734_(), pos, false);
        }
        m_7260_(pos, old, state, 3);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity entity = blockEntities.remove(pos);
        if (entity != null) entity.setRemoved();
    }

    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) { }
    public void addFreshEntity(Entity entity) { entities.add(entity); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities)
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().intersects(box)) found.add(type.cast(entity));
        return found;
    }
}
