/*
 * Main plugin class that keeps one spawn location and the chat messages in two configs, "spawns"
 * and "locale", created at construction through getConfig, which caches them by name. onEnable
 * queues and registers commands and listeners, writes defaults, loads the spawn into a SpawnPoint
 * and copies formatted messages into Locale's static fields. setSpawn replaces the point and
 * persists it through saveToConfig, and teleportToSpawn reads it, so the spawn field is the state
 * they share.
 */
package com.lanbenex.simplespawn;

import com.lanbenex.simplespawn.cmd.CommandManager;
import com.lanbenex.simplespawn.listener.SpawnListener;
import com.lanbenex.simplespawn.util.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleSpawn extends JavaPlugin
{

    /**
     * This must stay declared above spawns and locale. Field initializers run in order, and
     * getConfig iterates this list, so the list has to exist before those two configs are created.
     */
    public List<Config> configs = new ArrayList<Config>();
    public List<String> commands = new ArrayList<String>();
    public List<Listener> listeners = new ArrayList<Listener>();
    public SpawnPoint spawn;
    public Config spawns = getConfig("spawns");
    public Config locale = getConfig("locale");
    public Map<Player, Integer> teleportDelay = new HashMap<Player, Integer>();
    public CommandManager cmdExecutor = new CommandManager(this);

    @Override
    public void onEnable()
    {
        // Add all commands.
        addCommand("spawn");
        addCommand("setspawn");
        
        // Add all listeners.
        addListener(new SpawnListener(this));

        // Add all needed config values and load necessary data.
        spawns.setDefault("Spawn-Point.world", "world");
        // These defaults use the same Spawn-Point. keys read back below, with x and z at .5 to
        // centre the point on a block.
        spawns.setDefault("Spawn-Point.x", 0.5);
        spawns.setDefault("Spawn-Point.y", 75.0);
        spawns.setDefault("Spawn-Point.z", 0.5);
        spawns.setDefault("Spawn-Point.yaw", 0.0);
        spawns.setDefault("Spawn-Point.pitch", 0.0);
        
        // The defaults come from Locale's built-in strings, which are overwritten with the config
        // text only at the end of this method.
        locale.setDefault("no-permission", Locale.noPermission);
        locale.setDefault("not-player", Locale.notPlayer);
        locale.setDefault("set-spawn", Locale.setSpawn);
        locale.setDefault("teleport-to-spawn", Locale.teleportToSpawn);
        locale.setDefault("spawn-not-set", Locale.spawnNotSet);
        locale.setDefault("first-join", Locale.firstJoin);

        // Register all listeners.
        for (Listener listener : this.listeners)
        {
            this.getServer().getPluginManager().registerEvents(listener, this);
        }
        
        // Register all commands.
        for (String cmd : this.commands)
        {
            // Each name must be declared in the plugin descriptor, because getCommand returns null
            // for undeclared ones.
            this.getCommand(cmd).setExecutor(this.cmdExecutor);
        }

        // Load the spawn from the config.
        FileConfiguration cfg = spawns.getConfig();
        String spawnSection = "Spawn-Point.";
        
        try
        {
            World world = Bukkit.getWorld(cfg.getString(spawnSection + "world"));
            double x = cfg.getDouble(spawnSection + "x");
            double y = cfg.getDouble(spawnSection + "y");
            double z = cfg.getDouble(spawnSection + "z");
            // Yaw and pitch are parsed from their string form. A missing key gives null, and
            // Float.parseFloat(null) throws, which lands in the catch below.
            Float yaw = Float.parseFloat(cfg.getString(spawnSection + "yaw"));
            Float pitch = Float.parseFloat(cfg.getString(spawnSection + "pitch"));
    
            spawn = new SpawnPoint(new Location(world, x, y, z, yaw, pitch));
        }
        catch (Exception e)
        {
            // On failure spawn stays null, so teleportToSpawn later fails on spawn.location and
            // tells the player the spawn is not set.
            log("The spawn is not configured correctly. Most likely an incorrect world!");
        }
        
        // Load the locale messages from the config.
        Locale.noPermission = Locale.format(locale.getConfig().getString("no-permission"));
        Locale.notPlayer = Locale.format(locale.getConfig().getString("not-player"));
        Locale.setSpawn = Locale.format(locale.getConfig().getString("set-spawn"));
        Locale.teleportToSpawn = Locale.format(locale.getConfig().getString("teleport-to-spawn"));
        Locale.spawnNotSet = Locale.format(locale.getConfig().getString("spawn-not-set"));
        Locale.firstJoin = Locale.format(locale.getConfig().getString("first-join"));
    }

    @Override
    public void onDisable()
    {
        
    }

    /**
     * Save the spawn point to the config file.
     */
    public void saveToConfig()
    {
        FileConfiguration cfg = spawns.getConfig();
        String spawnSection = "Spawn-Point.";
        
        // These are the same keys onEnable reads, so a saved point is reloaded on the next enable.
        // Yaw and pitch are stored as floats.
        cfg.set(spawnSection + "world", spawn.location.getWorld().getName());
        cfg.set(spawnSection + "x", spawn.location.getX());
        cfg.set(spawnSection + "y", spawn.location.getY());
        cfg.set(spawnSection + "z", spawn.location.getZ());
        cfg.set(spawnSection + "yaw", spawn.location.getYaw());
        cfg.set(spawnSection + "pitch", spawn.location.getPitch());
        
        spawns.save();
    }

    /**
     * Write a message to the plugin logger.
     * 
     */
    public void log(String str)
    {
        getLogger().log(Level.INFO, "[SimpleSpawn] " + str);
    }

    /**
     * Add a string to the list of commands.
     * 
     */
    public void addCommand(String cmd)
    {
        this.commands.add(cmd);
    }
    
    /**
     * Add a Listener class to the listeners list.
     * 
     */
    public void addListener(Listener listener)
    {
        this.listeners.add(listener);
    }
    
    /**
     * Tries to teleport the specified player to the spawn.
     * 
     */
    public void teleportToSpawn(Player p)
    {
        try
        {
            // If spawn is null this line throws, and the catch sends the not-set message instead
            // of the success one.
            p.teleport(spawn.location);
            p.sendMessage(Locale.teleportToSpawn);
        }
        catch (Exception e)
        {
            p.sendMessage(Locale.spawnNotSet);
        }
    }
    
    /**
     * Sets the spawn location to the location of the player.
     * 
     */
    public void setSpawn(Player p)
    {
        spawn = new SpawnPoint(p.getLocation());
        saveToConfig();
        p.sendMessage(Locale.setSpawn);
    }
    
    /**
     * @return the config.
     */
    public Config getConfig(String configName)
    {
        return getConfig(null, configName);
    }

    /**
     * @return the config with the specified path.
     */
    public Config getConfig(String path, String name)
    {
        // Example: getConfig(null, "spawns") gives path "/" and name "spawns", while
        // getConfig("data", "") gives "/data" and the fallback name "Config".
        String valuePath = "/";
        String valueName = "Config";

        if (path != null)
        {
            valuePath += path;
        }
        if (name != null && !name.equals(""))
        {
            valueName = name;
        }

        // The cache matches on name only, ignoring case and path, so a later call with the same
        // name but another path returns the first Config.
        for (Config config : configs)
        {
            if (config.getName().equalsIgnoreCase(valueName))
            {
                return config;
            }
        }

        Config config = new Config(this, valuePath, valueName);
        this.configs.add(config);
        return config;
    }
}
