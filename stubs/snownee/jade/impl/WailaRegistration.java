// Stand-in for Jade's registration, which runs the providers on a look.
package snownee.jade.impl;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import snownee.jade.api.*;

public final class WailaRegistration implements IWailaCommonRegistration, IWailaClientRegistration {
    public static final WailaRegistration INSTANCE = new WailaRegistration();
    private final Map<IServerDataProvider<BlockAccessor>, Class<? extends BlockEntity>> dataProviders = new LinkedHashMap<>();
    private final Map<IBlockComponentProvider, Class<? extends Block>> components = new LinkedHashMap<>();

    public void load(IWailaPlugin plugin) {
        plugin.register(this);
        plugin.registerClient(this);
    }

    @Override
    public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends BlockEntity> type) {
        dataProviders.put(provider, type);
    }

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> type) {
        components.put(provider, type);
    }

    public List<Component> lookAt(Level level, BlockPos pos) {
        BlockAccessor accessor = new BlockAccessor(level.m_7702_(pos));
        dataProviders.forEach((provider, type) -> {
            if (type.isInstance(accessor.getBlockEntity())) provider.appendServerData(accessor.getServerData(), accessor);
        });
        List<Component> lines = new ArrayList<>();
        Block block = level.getBlockState(pos).m_60734_();
        components.forEach((provider, type) -> {
            if (type.isInstance(block)) provider.appendTooltip(lines::add, accessor, null);
        });
        return lines;
    }
}
