// Stand-in for ProjectE's TransmutationInventory.
package moze_intel.projecte.gameObjs.container.inventory;

import net.minecraft.world.entity.player.Player;

public final class TransmutationInventory {
    public final Player player;

    public TransmutationInventory(Player player) { this.player = player; }
}
