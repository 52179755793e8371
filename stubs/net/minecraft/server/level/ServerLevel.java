// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public final class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    public Level client;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }
    public DimensionDataStorage m_8895_() { return dataStorage; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        for (BlockEntity entity : List.copyOf(blockEntities.values())) {
            BlockState state = entity.m_58900_();
            if (entity.m_58901_() || !(state.m_60734_() instanceof BaseEntityBlock block)) continue;
            BlockEntityTicker ticker = block.m_142354_(this, state, entity.m_58903_());
            if (ticker != null) ticker.tick(this, entity.m_58899_(), state, entity);
        }
        for (Entity entity : List.copyOf(entities)) {
            // Only item entities get entityInside here, for their own block alone, not each block
            // their box touches.
            if (!(entity instanceof ItemEntity) || entity.m_213877_()) continue;
            BlockPos pos = entity.blockPosition();
            BlockState state = getBlockState(pos);
            state.m_60734_().m_7892_(state, this, pos, entity);
        }
        entities.removeIf(Entity::m_213877_);
    }

    @Override
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {
        // Copies straight into the linked client level; the game sends packets to watching
        // players.
        if (client == null) return;
        if (!client.getBlockState(pos).equals(now)) client.setBlock(pos, now);
        BlockEntity entity = m_7702_(pos), copy = client.m_7702_(pos);
        if (entity != null && copy != null && entity.m_58483_() instanceof ClientboundBlockEntityDataPacket packet)
            copy.m_142466_(packet.m_131708_());
    }
}
