// Stand-in for the Bukkit 1.8 configuration: a plug-in's config.yml, read and written with snakeyaml.
// A dotted path such as player.<uuid>.sound names nested sections.
package org.bukkit.configuration;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration {
    private final File file;
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private Map<Object, Object> root = new LinkedHashMap<>();
    private boolean copyDefaults;

    public Configuration(File file) {
        this.file = file;
        if (file.exists()) {
            try (Reader in = Files.newBufferedReader(file.toPath())) {
                root = new Yaml().load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    /**
     * Defaults never count here, whereas Bukkit 1.8's contains also finds a path that only has a
     * default.
     */
    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        return Boolean.TRUE.equals(value == null ? defaults.get(path) : value);
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<Object, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<Object, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        section.put(keys[keys.length - 1], value);
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public Configuration options() {
        return this;
    }

    public void copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
    }

    public void save() {
        if (copyDefaults) {
            defaults.forEach((path, value) -> {
                if (!contains(path)) {
                    set(path, value);
                }
            });
        }
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(root, out);
        } catch (IOException e) {
            // A write failure throws, whereas Bukkit's saveConfig logs it and returns.
            throw new UncheckedIOException(e);
        }
    }
}
