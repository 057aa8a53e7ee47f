package net.vg.combo.config;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The keys of the combo config file, each with its default value and comment lines, in the
 * order they were added.
 */
public final class ComboConfigProvider {

    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Map<String, List<String>> comments = new LinkedHashMap<>();

    public void addKeyValuePair(Pair<String, ?> keyValuePair, List<String> commentLines) {
        defaults.put(keyValuePair.getFirst(), keyValuePair.getSecond());
        comments.put(keyValuePair.getFirst(), commentLines);
    }

    public List<String> keys() {
        return new ArrayList<>(defaults.keySet());
    }

    public Object defaultValue(String key) {
        return defaults.get(key);
    }

    public List<String> comments(String key) {
        return comments.getOrDefault(key, List.of());
    }
}
