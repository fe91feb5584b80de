/*
 * Stand-in of the server's plug-in class loader: reads plugin.yml from the plug-in's jar and
 * loads its classes from that jar first, so each load starts with fresh static state.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class PluginClassLoader extends URLClassLoader
{
    final Server server;
    final String name;
    final File dataFolder;
    final Map<String, Command> commands = new HashMap<>();
    private final String main;

    @SuppressWarnings("unchecked")
    public PluginClassLoader(File jar, Server server, File pluginsFolder) throws IOException
    {
        super(new URL[] {jar.toURI().toURL()}, PluginClassLoader.class.getClassLoader());
        this.server = server;
        Map<String, Object> description;
        // A jar without plugin.yml fails here with a NullPointerException; Bukkit's loader reports
        // an invalid description instead.
        try (InputStream in = findResource("plugin.yml").openStream())
        {
            description = new Yaml().load(in);
        }
        name = (String) description.get("name");
        main = (String) description.get("main");
        dataFolder = new File(pluginsFolder, name);
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description
                .getOrDefault("commands", Map.of());
        // Only usage is kept from each command's settings; Bukkit's command also keeps aliases,
        // description and permission.
        declared.forEach((command, settings) -> commands.put(command, new Command(command, settings.get("usage"))));
    }

    /**
     * @return a new instance of the main class named in plugin.yml.
     */
    public JavaPlugin loadPlugin() throws ReflectiveOperationException
    {
        return (JavaPlugin) loadClass(main).getDeclaredConstructor().newInstance();
    }

    @Override
    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException
    {
        synchronized (getClassLoadingLock(className))
        {
            Class<?> loaded = findLoadedClass(className);
            if (loaded != null)
            {
                return loaded;
            }
            try
            {
                return findClass(className);
            }
            catch (ClassNotFoundException e)
            {
                return super.loadClass(className, resolve);
            }
        }
    }
}
