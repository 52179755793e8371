// Stand-in for ProjectE's knowledge: EMC and a count of syncs.
package moze_intel.projecte.impl;

import java.math.BigInteger;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.server.level.ServerPlayer;

public final class KnowledgeImpl implements IKnowledgeProvider {
    private BigInteger emc = BigInteger.ZERO;
    public int syncs;

    @Override public BigInteger getEmc() { return emc; }
    @Override public void setEmc(BigInteger emc) { this.emc = emc; }
    /**
     * Only counts calls; ProjectE's sync sends the player their EMC.
     */
    @Override public void syncEmc(ServerPlayer player) { syncs++; }
}
