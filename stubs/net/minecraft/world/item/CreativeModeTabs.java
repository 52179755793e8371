// Stand-in for Minecraft's CreativeModeTabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceLocation f_257028_ = new ResourceLocation("minecraft", "redstone_blocks");
    public static final ResourceLocation BUILDING_BLOCKS = new ResourceLocation("minecraft", "building_blocks");
    /**
     * Lists only these two tabs; the game has many more.
     */
    public static final List<ResourceLocation> ALL = List.of(BUILDING_BLOCKS, f_257028_);
}
