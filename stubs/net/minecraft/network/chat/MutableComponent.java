// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import com.google.gson.JsonParser;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    // The loaded en_us strings, as the game's Language keeps them.
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    public final String key;
    public final Object[] args;
    public ChatFormatting style;

    public static void load(InputStream json) {
        new JsonParser().parse(new InputStreamReader(json, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                .forEach(e -> LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
    }

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting style) {
        // Keeps only the latest formatting; the game's withStyle merges each one into the style.
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        return String.format(LANGUAGE.getOrDefault(key, key), Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
    }
}
