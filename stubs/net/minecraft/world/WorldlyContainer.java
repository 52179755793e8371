// Stand-in for Minecraft's WorldlyContainer (none in the stand-in's world).
package net.minecraft.world;

public interface WorldlyContainer extends Container {
}
