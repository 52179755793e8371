// Stand-in for Forge's SidedInvWrapper; no container of the stand-in limits its faces.
package net.minecraftforge.items.wrapper;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;

public final class SidedInvWrapper extends InvWrapper {
    public SidedInvWrapper(WorldlyContainer inv, Direction side) { super(inv); }
}
