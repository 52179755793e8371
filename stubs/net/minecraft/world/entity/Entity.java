// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class Entity {
    private final Level level;
    private final UUID uuid;
    private final double width, height;
    private double x, y, z;
    private boolean removed;
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();

    protected Entity(Level level, UUID uuid, double width, double height) {
        this.level = level;
        this.uuid = uuid;
        this.width = width;
        this.height = height;
    }

    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public AABB m_20191_() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }

    public double m_20275_(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public boolean m_213877_() { return removed; }
    public void discard() { removed = true; }
    public <T> void attach(Capability<T> cap, T value) { capabilities.put(cap, value); }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        T value = (T) capabilities.get(cap);
        return value == null ? LazyOptional.empty() : LazyOptional.of(() -> value);
    }
}
