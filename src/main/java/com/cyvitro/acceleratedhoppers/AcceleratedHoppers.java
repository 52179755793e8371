/*
 * Registers the mod's content through Forge deferred registers: one hopper block, its
 * OwnedHopperItem, a block entity type bound to that block, and two HopperMenu types built from
 * network data. The registry objects are static and resolved lazily. FAST_ITEM and FAST_TILE call
 * FAST.get() inside their suppliers, which relies on blocks being registered before items and
 * block entity types. The constructor attaches each register, plus a creative tab listener, to the
 * mod event bus.
 */
package com.cyvitro.acceleratedhoppers;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(AcceleratedHoppers.ID)
public final class AcceleratedHoppers {
    public static final String ID = "accelerated_hoppers";

    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    private static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, ID);
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, ID);

    /**
     * Copies another block's properties, then sets explosion resistance to Float.MAX_VALUE and
     * makes pistons unable to push it.
     */
    public static final RegistryObject<Block> FAST = BLOCKS.register("accelerated_hopper", () -> new AcceleratedHopperBlock(BlockBehaviour.Properties
            .m_60926_(Blocks.f_50332_).m_155956_(Float.MAX_VALUE).m_278166_(PushReaction.BLOCK)));
    public static final RegistryObject<Item> FAST_ITEM = ITEMS.register("accelerated_hopper", () -> new OwnedHopperItem(FAST.get(), new Item.Properties()));
    public static final RegistryObject<BlockEntityType<AcceleratedHopperEntity>> FAST_TILE =
            TILES.register("accelerated_hopper", () -> BlockEntityType.Builder.m_155273_(AcceleratedHopperEntity::new, FAST.get()).m_58966_(null));
    public static final RegistryObject<MenuType<HopperMenu>> STORAGE_MENU =
            MENUS.register("hopper", () -> IForgeMenuType.create(HopperMenu::fromNetwork));
    public static final RegistryObject<MenuType<HopperMenu>> FILTER_MENU =
            MENUS.register("blacklist", () -> IForgeMenuType.create(HopperMenu::filtersFromNetwork));

    public AcceleratedHoppers() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        TILES.register(bus);
        MENUS.register(bus);
        // The listener receives every creative tab build event and filters by tab key itself.
        bus.addListener(this::creative);
    }

    private void creative(BuildCreativeModeTabContentsEvent e) {
        // The item is added to one creative tab only.
        if (e.getTabKey() == CreativeModeTabs.f_257028_) e.accept(FAST_ITEM);
    }
}
