/*
 * Stand-in of the Bukkit API's YamlConfiguration, read and written with snakeyaml.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
    public static YamlConfiguration loadConfiguration(File file)
    {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath()))
        {
            Map<String, Object> values = new Yaml().load(reader);
            if (values != null)
            {
                config.root.putAll(values);
            }
        }
        catch (IOException e)
        {
            // A missing or unreadable file throws here; Bukkit's loadConfiguration returns an
            // empty configuration instead.
            throw new UncheckedIOException(e);
        }
        return config;
    }

    @Override
    public void save(File file) throws IOException
    {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath()))
        {
            new Yaml(options).dump(root, writer);
        }
    }
}
