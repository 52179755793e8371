// Stand-in for Minecraft's CompoundTag; numbers are kept as strings.
package net.minecraft.nbt;

import java.util.*;

public final class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128359_(String key, String value) { values.put(key, value); }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public void m_128365_(String key, Tag tag) { values.put(key, tag); }

    // Lists hold compounds, the one type the code asks for.
    public ListTag m_128437_(String key, int type) { return values.get(key) instanceof ListTag list ? list : new ListTag(); }

    public boolean m_128456_() { return values.isEmpty(); }

    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    public boolean contains(String key) { return values.containsKey(key); }
    public void m_128473_(String key) { values.remove(key); }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag tag ? tag.m_6426_() : v));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag tag && values.equals(tag.values); }
    @Override public int hashCode() { return values.hashCode(); }
}
