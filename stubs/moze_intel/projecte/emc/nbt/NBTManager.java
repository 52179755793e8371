// Stand-in for ProjectE's NBTManager.
package moze_intel.projecte.emc.nbt;

import moze_intel.projecte.api.ItemInfo;

public final class NBTManager {
    /**
     * Returns the info unchanged; ProjectE's version keeps only the NBT its processors mark as
     * persistent.
     */
    public static ItemInfo getPersistentInfo(ItemInfo info) { return info; }
}
