/*
 * Puts the hopper's owner into Jade tooltips through one shared provider. On the server it stores
 * the owner's name under FastOwner for each accelerated hopper block entity. On the client it
 * shows that string for the hopper block. The owner name is the only data passed between the two
 * halves.
 */
package com.cyvitro.acceleratedhoppers;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

@WailaPlugin
public final class HopperJade implements IWailaPlugin {
    private static final Provider PROVIDER = new Provider();

    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerBlockDataProvider(PROVIDER, AcceleratedHopperEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(PROVIDER, AcceleratedHopperBlock.class);
    }

    private static final class Provider implements IServerDataProvider<BlockAccessor>, IBlockComponentProvider {
        @Override
        public ResourceLocation getUid() {
            // Both registrations use this single id, so the server data and the tooltip line stay
            // paired.
            return new ResourceLocation("accelerated_hoppers", "owner");
        }

        @Override
        public void appendServerData(CompoundTag data, BlockAccessor accessor) {
            if (accessor.getBlockEntity() instanceof FastHopper hopper) {
                // An unowned hopper sends an empty string, which the tooltip side replaces with
                // the translated no-owner text.
                data.m_128359_("FastOwner", Ownership.ownerId(hopper) == null ? "" : hopper.getOwner().getName());
            }
        }

        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            // This reads the same FastOwner key that appendServerData writes.
            String owner = accessor.getServerData().m_128461_("FastOwner");
            tooltip.add(Component.m_237110_("accelerated_hoppers.owner",
                    owner.isEmpty() ? Component.m_237115_("accelerated_hoppers.no_owner") : owner));
        }
    }
}
