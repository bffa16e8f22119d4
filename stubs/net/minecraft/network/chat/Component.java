// Stand-in for Minecraft's text component: a translatable text resolved through the language
// files on the class path.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class Component {
    /** English language files by namespace, read once each. */
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    /** The text in assets/NAMESPACE/lang/en_us.json, where a part of the key names the namespace; else the key. */
    public String getString() {
        // Reads only en_us files named by key parts; Minecraft uses the selected language.
        for (String namespace : key.split("\\.")) {
            JsonObject language = LANGUAGES.computeIfAbsent(namespace, Component::readLanguage);
            if (language.has(key)) {
                Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
                return String.format(language.get(key).getAsString(), shown);
            }
        }
        return key;
    }

    private static JsonObject readLanguage(String namespace) {
        try (InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable language file of " + namespace, e);
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
