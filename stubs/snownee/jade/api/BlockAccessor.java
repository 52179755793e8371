// Stand-in for Jade's BlockAccessor.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class BlockAccessor {
    private final BlockEntity blockEntity;
    private final CompoundTag serverData = new CompoundTag();

    public BlockAccessor(BlockEntity blockEntity) { this.blockEntity = blockEntity; }
    public BlockEntity getBlockEntity() { return blockEntity; }
    public CompoundTag getServerData() { return serverData; }
}
