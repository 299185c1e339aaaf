// Stand-in for Minecraft's text (the game is not served here): literal, or a key resolved from assets/<mod>/lang/en_us.json.
package net.minecraft;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonParser;

public class class_2561 {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();
    private static final Set<String> LOADED = new HashSet<>();
    private final String keyOrLiteral;
    private final Object[] args;

    private class_2561(String keyOrLiteral, Object[] args) { this.keyOrLiteral = keyOrLiteral; this.args = args; }

    public static class_2561 method_43471(String key) { return new class_2561(key, new Object[0]); }
    public static class_2561 method_43469(String key, Object... args) { return new class_2561(key, args); }
    public static class_2561 method_43470(String literal) { return new class_2561(literal, null); }
    public static class_2561 method_43473() { return method_43470(""); }

    /** The key, for a translatable text; a key with no translation stands for itself. */
    public String getKey() { return args == null ? null : keyOrLiteral; }

    public String getString() {
        if (args == null) return keyOrLiteral;
        // Each dot-separated part of the key is tried as a namespace whose en_us.json is read on
        // first use; Minecraft instead reads the selected language when resources load.
        for (String namespace : keyOrLiteral.split("\\.")) load(namespace);
        return String.format(TRANSLATIONS.getOrDefault(keyOrLiteral, keyOrLiteral), args);
    }

    @Override public String toString() { return getString(); }

    private static synchronized void load(String namespace) {
        if (!LOADED.add(namespace)) return;
        try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> TRANSLATIONS.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
