package net.vg.combo.config;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@code key=value} file in the game's config folder, each key preceded by its comment lines.
 *
 * <p>{@code SimpleConfig.of(name).provider(provider).request()} opens the file, first writing the
 * provider's defaults when it is missing. Values are read with {@code getOrDefault}, which falls
 * back to the default when a key is absent or its value unreadable.
 */
public final class SimpleConfig {

    private final Path file;
    private final Map<String, String> values = new HashMap<>();
    private ComboConfigProvider provider = new ComboConfigProvider();

    private SimpleConfig(Path file) {
        this.file = file;
    }

    public static SimpleConfig of(String name) {
        return new SimpleConfig(Platform.getConfigFolder().resolve(name));
    }

    public SimpleConfig provider(ComboConfigProvider provider) {
        this.provider = provider;
        return this;
    }

    /** Reads the file, writing the provider's defaults first when it is missing. */
    public SimpleConfig request() {
        try {
            if (Files.notExists(file)) {
                provider.keys().forEach(key -> set(key, provider.defaultValue(key)));
                save(provider.keys().toArray(new String[0]));
            }
            for (String line : Files.readAllLines(file)) {
                int separator = line.indexOf('=');
                if (!line.startsWith("#") && separator > 0) {
                    values.put(line.substring(0, separator).trim(), line.substring(separator + 1).trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public double getOrDefault(String key, double defaultValue) {
        try {
            return Double.parseDouble(values.getOrDefault(key, ""));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getOrDefault(String key, int defaultValue) {
        try {
            return Integer.parseInt(values.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getOrDefault(String key, boolean defaultValue) {
        String value = values.get(key);
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }

    public void set(String key, Object value) {
        values.put(key, String.valueOf(value));
    }

    /** Writes the given keys with their current values and comment lines. */
    public void save(String... keys) {
        List<String> lines = new ArrayList<>();
        for (String key : keys) {
            provider.comments(key).forEach(comment -> lines.add("# " + comment));
            lines.add(key + "=" + values.get(key));
            lines.add("");
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.write(file, lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
