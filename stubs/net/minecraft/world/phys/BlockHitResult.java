// Stand-in for Minecraft's BlockHitResult (the code reads none of it).
package net.minecraft.world.phys;

public final class BlockHitResult {
}
