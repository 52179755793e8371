// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import java.util.ArrayDeque;

import net.minecraft.core.BlockPos;

public final class FriendlyByteBuf {
    private final ArrayDeque<Integer> data = new ArrayDeque<>();

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        // Stores three ints, not the game's packed long.
        data.add(pos.x());
        data.add(pos.y());
        data.add(pos.z());
        return this;
    }

    public BlockPos m_130135_() { return new BlockPos(data.remove(), data.remove(), data.remove()); }
}
