// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public final class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private boolean disconnected;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, GameProfile profile) {
        super(server.m_129783_(), profile);
        f_8924_ = server;
    }

    public boolean m_9232_() { return disconnected; }
    public void disconnect() { disconnected = true; }

    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = f_8924_.m_129783_();
        BlockState state = level.getBlockState(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, this))) return false;
        Block block = state.m_60734_();
        BlockEntity entity = level.m_7702_(pos);
        boolean harvest = block.canHarvestBlock(state, level, pos, this);
        // Sets air and drops directly, skipping the game's playerWillDestroy, tool damage and
        // playerDestroy steps.
        level.setBlock(pos, Blocks.AIR.defaultBlockState());
        if (harvest) block.dropResources(level, pos, entity);
        return true;
    }
}
