// Stand-in for ProjectE's EMCHelper: EMC values from a map the caller fills.
package moze_intel.projecte.utils;

import java.util.*;

import net.minecraft.world.item.*;

public final class EMCHelper {
    public static final Map<Item, Long> VALUES = new HashMap<>();

    public static long getEmcSellValue(ItemStack stack) {
        return stack.m_41619_() ? 0 : VALUES.getOrDefault(stack.m_41720_(), 0L);
    }
}
