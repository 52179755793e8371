/*
 * Holds a hopper owner's id and display name as strings and copies them to and from a tag under
 * the keys ownerUUID and owner.
 */
package com.cyvitro.acceleratedhoppers;

import net.minecraft.nbt.CompoundTag;

final class HopperOwner {
    private String uuid = "";
    private String name = "";

    String getUUID() {
        return uuid;
    }

    String getName() {
        return name;
    }

    void set(String ownerUUID, String ownerName) {
        uuid = ownerUUID;
        name = ownerName;
    }

    /**
     * These are the same keys that OwnedHopperItem reads inside BlockEntityTag.
     */
    void load(CompoundTag tag) {
        uuid = tag.m_128461_("ownerUUID");
        name = tag.m_128461_("owner");
    }

    void save(CompoundTag tag) {
        tag.m_128359_("ownerUUID", uuid);
        tag.m_128359_("owner", name);
    }
}
