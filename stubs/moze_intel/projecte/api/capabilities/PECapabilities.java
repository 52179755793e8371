// Stand-in for ProjectE's PECapabilities.
package moze_intel.projecte.api.capabilities;

import net.minecraftforge.common.capabilities.Capability;

public final class PECapabilities {
    public static final Capability<IKnowledgeProvider> KNOWLEDGE_CAPABILITY = new Capability<>();
}
