/*
 * Loads the plug-in's YAML config once, in the constructor. A missing file is first copied from
 * the bundled resource, then the file is parsed into a map that Config reads by key. Any I/O
 * failure is rethrown unchecked, so construction fails rather than leaving config unset.
 */
package ac.grim.grimac;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Reads config.yml from the plug-in's data folder, writing the default one there first if it is missing.
 */
public class ConfigManager {
    private final Config config;

    public ConfigManager(JavaPlugin plugin) {
        File file = new File(plugin.getDataFolder(), "config.yml");
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try (InputStream in = plugin.getResource("config.yml")) {
                    Files.copy(in, file.toPath());
                }
            }
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                Map<String, Object> values = new Yaml().load(reader);
                // An empty file parses to null, which becomes an empty map, so every lookup then
                // returns its fallback.
                config = new Config(values == null ? Map.of() : values);
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private final Map<String, Object> values;

        Config(Map<String, Object> values) {
            this.values = values;
        }

        public boolean getBooleanElse(String key, boolean otherwise) {
            // Only a real YAML boolean counts; a missing key or a quoted string such as "true"
            // returns otherwise.
            return values.get(key) instanceof Boolean value ? value : otherwise;
        }
    }
}
