/*
 * Stand-in of the Bukkit API's JavaPlugin: a plug-in's main class, loaded by a PluginClassLoader.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin
{
    /**
     * Set before the subclass's field initialisers run, so getDataFolder already answers there.
     */
    private final PluginClassLoader loader = (PluginClassLoader) getClass().getClassLoader();

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public Server getServer()
    {
        return loader.server;
    }

    /**
     * @return the command declared under that name in plugin.yml, null otherwise.
     */
    public Command getCommand(String name)
    {
        return loader.commands.get(name);
    }

    public File getDataFolder()
    {
        return loader.dataFolder;
    }

    public Logger getLogger()
    {
        return Logger.getLogger(loader.name);
    }

    /**
     * Copies the resource from the plug-in's jar into the data folder, unless the file is there and
     * replace is false; a name the jar lacks copies nothing.
     */
    public void saveResource(String path, boolean replace)
    {
        File file = new File(getDataFolder(), path);
        URL resource = loader.findResource(path);
        if (resource == null || (file.exists() && !replace))
        {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = resource.openStream())
        {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
