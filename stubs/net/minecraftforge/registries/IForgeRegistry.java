// Stand-in for Forge's IForgeRegistry.
package net.minecraftforge.registries;

import java.util.*;

import net.minecraft.resources.ResourceLocation;

public final class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byName = new HashMap<>();
    private final Map<V, ResourceLocation> byValue = new HashMap<>();

    public <T extends V> T register(ResourceLocation name, T value) {
        byName.put(name, value);
        byValue.put(value, name);
        return value;
    }

    public V getValue(ResourceLocation name) { return byName.get(name); }
    public ResourceLocation getKey(V value) { return byValue.get(value); }
}
