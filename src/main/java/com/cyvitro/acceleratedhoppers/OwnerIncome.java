/*
 * Keeps a saved, server-wide ledger of EMC owed to hopper owners whose knowledge capability can't
 * be reached when a sale is credited, and pays it out when they log in. credit either adds the
 * amount to the online player's EMC and queues the player in the static sync set, or merges the
 * amount into the offline map and flags the data as changed. login moves a stored balance into the
 * player's EMC. endTick sends one EMC sync per queued player after the tick and then empties the
 * set. Balances are written as decimal strings and read back by load.
 */
package com.cyvitro.acceleratedhoppers;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.capabilities.PECapabilities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Holds sale proceeds for owners whose accounts aren't reachable right now (offline). */
@Mod.EventBusSubscriber(modid = "accelerated_hoppers")
public final class OwnerIncome extends SavedData {

    /**
     * One entry per owner, and every value is positive, because credit ignores non-positive
     * amounts and load skips them; BigInteger lets repeated sums grow past the long range.
     */
    private final Map<UUID, BigInteger> offline = new HashMap<>();

    private static OwnerIncome get(MinecraftServer server) {
        // The two factories are passed in: load rebuilds the map from a saved tag, and the
        // constructor gives an empty one.
        return server.m_129783_().m_8895_().m_164861_(
                OwnerIncome::load, OwnerIncome::new, "accelerated_hoppers_income");
    }

    /**
     * Entries whose owner isn't a UUID, or whose EMC is non-positive such as "0" or "-5", are
     * dropped.
     */
    private static OwnerIncome load(CompoundTag tag) {
        OwnerIncome data = new OwnerIncome();
        // 10 = compound tag type
        ListTag list = tag.m_128437_("Balances", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            UUID id = Ownership.parse(entry.m_128461_("Owner"));
            // A malformed EMC string skips only that entry, not the rest of the list.
            try {
                BigInteger amount = new BigInteger(entry.m_128461_("EMC"));
                if (id != null && amount.signum() > 0) data.offline.put(id, amount);
            } catch (NumberFormatException ignored) {
            }
        }
        return data;
    }

    /**
     * EMC is saved as a decimal string, so values wider than a long survive the round trip through
     * load.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        offline.forEach((id, amount) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("Owner", id.toString());
            entry.m_128359_("EMC", amount.toString());
            list.add(entry);
        });
        tag.m_128365_("Balances", list);
        return tag;
    }

    /**
     * Pays the owner immediately when online, otherwise holds the money until they rejoin.
     */
    static void credit(MinecraftServer server, UUID owner, BigInteger amount) {
        // This keeps zero and negative amounts out of the ledger.
        if (amount.signum() <= 0) return;
        ServerPlayer player = server.m_6846_().m_11259_(owner);
        IKnowledgeProvider knowledge = player == null ? null : player
                .getCapability(PECapabilities.KNOWLEDGE_CAPABILITY).orElse(null);
        // An online player without the capability is treated like an offline one, and is paid at a
        // later login where the capability is present.
        if (knowledge != null) {
            knowledge.setEmc(knowledge.getEmc().add(amount));
            // The sync is deferred to endTick, so many sales in one tick send one update.
            sync.add(player);
        } else {
            OwnerIncome data = get(server);
            // A new credit adds to any held balance, so 100 held plus a credit of 50 gives 150.
            data.offline.merge(owner, amount, BigInteger::add);
            data.m_77762_();
        }
    }

    /** Players to client-sync this tick. Deduplicates batches of sales into one packet. */
    private static final Set<ServerPlayer> sync = new HashSet<>();

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        OwnerIncome data = get(player.f_8924_);
        BigInteger amount = data.offline.get(player.m_20148_());
        IKnowledgeProvider knowledge = player.getCapability(PECapabilities.KNOWLEDGE_CAPABILITY).orElse(null);
        // Without the capability, the balance stays stored for a later login.
        if (amount != null && knowledge != null) {
            knowledge.setEmc(knowledge.getEmc().add(amount));
            // The entry is removed after payment so a later login can't pay it again.
            data.offline.remove(player.m_20148_());
            data.m_77762_();
            sync.add(player);
        }
    }

    @SubscribeEvent
    public static void endTick(TickEvent.ServerTickEvent event) {
        // Handling only the END phase batches every credit made during the tick.
        if (event.phase != TickEvent.Phase.END) return;
        for (ServerPlayer player : sync) {
            if (player.m_9232_()) continue;
            player.getCapability(PECapabilities.KNOWLEDGE_CAPABILITY).ifPresent(k -> k.syncEmc(player));
        }
        sync.clear();
    }

    @SubscribeEvent
    public static void stop(ServerStoppedEvent event) {
        // The set is static, so it would otherwise keep players from a stopped server.
        sync.clear();
    }
}
