/*
 * Stand-in of the Bukkit API's FileConfiguration: values under dotted paths, each dot a nested
 * section.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration
{
    protected final Map<String, Object> root = new LinkedHashMap<>();

    public Object get(String path)
    {
        Object value = root;
        for (String key : path.split("\\."))
        {
            if (!(value instanceof Map))
            {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value)
    {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++)
        {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map))
            {
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = (Map<String, Object>) child;
        }
        // A null value stays stored under its key here, while Bukkit's set with null removes the
        // key.
        section.put(keys[keys.length - 1], value);
    }

    public boolean contains(String path)
    {
        return get(path) != null;
    }

    /**
     * @return the text of any value, null for a missing one.
     */
    public String getString(String path)
    {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /**
     * @return a number's value, 0 otherwise.
     */
    public double getDouble(String path)
    {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public abstract void save(File file) throws IOException;
}
