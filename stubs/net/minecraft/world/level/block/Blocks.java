// Stand-in for Minecraft's Blocks; its chest has 27 slots and no menu.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of(0.0f)));
    /**
     * Explosion resistance is 1.5 here; the game's stone has 6.
     */
    public static final Block STONE = register("stone", new Block(Properties.of(1.5f)));
    /**
     * A plain block with no block entity; the game's hopper is a HopperBlock that stores and moves
     * items.
     */
    public static final Block f_50332_ = register("hopper", new Block(Properties.of(3.0f).m_155956_(4.8f)));
    public static final Block CHEST = register("chest", new BaseEntityBlock(Properties.of(2.5f)) {
        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new BaseContainerBlockEntity(BlockEntityType.CHEST, pos, state) {
                private final NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);

                @Override protected NonNullList<ItemStack> getItems() { return items; }
                @Override protected Component m_6820_() { return Component.m_237115_("container.chest"); }
                @Override protected AbstractContainerMenu m_6555_(int id, Inventory inventory) { throw new UnsupportedOperationException(); }
            };
        }
    });

    private static Block register(String name, Block block) {
        return ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
    }
}
