// Stand-in for Minecraft's Component: literal or translated text, resolved through the
// assets/<namespace>/lang/en_us.json files that the host loads.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Translated arguments go through String.format, so any Java conversion works here, while
 * Minecraft's translations read only %s and %n$s.
 */
public final class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final Object[] args;
    private final boolean literal;

    private Component(String text, Object[] args, boolean literal) {
        this.text = text;
        this.args = args;
        this.literal = literal;
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], true);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args, false);
    }

    public String getString() {
        if (literal) {
            return text;
        }
        String pattern = LANGUAGE.getOrDefault(text, text);
        if (args.length == 0) {
            return pattern;
        }
        return String.format(pattern, Arrays.stream(args)
                .map(arg -> arg instanceof Component component ? component.getString() : arg).toArray());
    }

    @SuppressWarnings("unchecked")
    public static void loadLanguage(String namespace) throws java.io.IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
            }
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
