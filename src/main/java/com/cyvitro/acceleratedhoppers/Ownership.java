package com.cyvitro.acceleratedhoppers;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Who owns each hopper, and protection rules tied to that.
 */
@Mod.EventBusSubscriber(modid = "accelerated_hoppers")
public final class Ownership {

    /** Null when the stored id isn't a UUID. */
    public static UUID parse(String raw) {
        try {
            // UUID.fromString throws IllegalArgumentException on malformed input, which is turned
            // into null here.
            return UUID.fromString(raw);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /** @return the hopper's owner, or null if the NBT holds a non-UUID string. */
    static UUID ownerId(FastHopper hopper) {
        return parse(hopper.getOwner().getUUID());
    }

    static boolean owns(FastHopper hopper, Player player) {
        // Written this way round so a hopper with an unreadable owner id compares against null and
        // is owned by nobody.
        return player.m_20148_().equals(ownerId(hopper));
    }

    // Block-break protection: only the owner may break a hopper.
    @SubscribeEvent
    public static void breaking(BlockEvent.BreakEvent event) {
        // A hopper with no parseable owner can't be broken by anyone, because owns is false for
        // every player.
        if (event.getLevel().m_7702_(event.getPos()) instanceof FastHopper hopper
                && !owns(hopper, event.getPlayer())) {
            event.setCanceled(true);
        }
    }
}
