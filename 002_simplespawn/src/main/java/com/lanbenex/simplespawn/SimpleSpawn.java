package com.lanbenex.simplespawn;

import com.lanbenex.simplespawn.cmd.CommandManager;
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

public class SimpleSpawn extends JavaPlugin {
	
	/*
	 * Global Variables
	 */
	public List<Config> configs = new ArrayList<Config>();
	public List<String> commands = new ArrayList<String>();
	public List<Listener> listeners = new ArrayList<Listener>();
	
	public SpawnPoint spawn;
	/**
	 * Both files are created when the plugin object is built, so they exist before onEnable writes
	 * defaults into them.
	 */
	public Config spawns = getConfig("spawns");
	public Config locale = getConfig("locale");
	
	public Map<Player, Integer> teleportDelay = new HashMap<Player, Integer>();
	public CommandManager cmdExecutor = new CommandManager(this);

	/**
	 * 
	 * Plugin's onEnable() function
	 * 
	 */
	public void onEnable() {
		
		/*
		 * Add commands
		 */
		addCommand("spawn");
		addCommand("setspawn");
		
		/*
		 * This sets the default values for the spawns.yml file
		 */
		spawns.setDefault("Spawn-Point.world", "world");
		spawns.setDefault("Spawn-Point.x", 0.5);
		spawns.setDefault("Spawn-Point.y", 75.0);
		spawns.setDefault("Spawn-Point.z", 0.5);
		spawns.setDefault("Spawn-Point.yaw", 0.0);
		spawns.setDefault("Spawn-Point.pitch", 0.0);
		
		/*
		 * This sets the default values for the locale.yml file
		 */
		locale.setDefault("no-permission", Locale.noPermission);
		locale.setDefault("not-player", Locale.notPlayer);
		locale.setDefault("set-spawn", Locale.setSpawn);
		locale.setDefault("teleport-to-spawn", Locale.teleportToSpawn);
		locale.setDefault("spawn-not-set", Locale.spawnNotSet);
		
		/*
		 * Registers Commands and Events for the Plugin
		 */
		for (Listener lis : listeners) {
			getServer().getPluginManager().registerEvents(lis, this);
		}
		for (String cmd : commands) {
			// getCommand returns null for a name not declared in plugin.yml, so every name passed
			// to addCommand must be declared there.
			getCommand(cmd).setExecutor(cmdExecutor);
		}
		
		/*
		 * Loads the variables from the spawns.yml file and sets the spawn point
		 */
		FileConfiguration c = spawns.getConfig();
		String s = "Spawn-Point.";
		try {
			World w = Bukkit.getWorld(c.getString(s + "world"));
			double x = c.getDouble(s + "x");
			double y = c.getDouble(s + "y");
			double z = c.getDouble(s + "z");
			// Yaw and pitch are parsed from strings; a missing or non-numeric value throws here
			// and leaves spawn null.
			Float yaw = Float.parseFloat(c.getString(s + "yaw"));
			Float pitch = Float.parseFloat(c.getString(s + "pitch"));
			spawn = new SpawnPoint(new Location(w, x, y, z, yaw, pitch));
		} catch (Exception e) {
			log("The spawn is not configured correctly. Most likely an incorrect world!");
		}
		
		/*
		 * Loads the translations settings from locale.yml
		 */
		Locale.noPermission = Locale.format(locale.getConfig().getString("no-permission"));
		Locale.notPlayer = Locale.format(locale.getConfig().getString("not-player"));
		Locale.setSpawn = Locale.format(locale.getConfig().getString("set-spawn"));
		Locale.teleportToSpawn = Locale.format(locale.getConfig().getString("teleport-to-spawn"));
		Locale.spawnNotSet = Locale.format(locale.getConfig().getString("spawn-not-set"));
		
	}
	
	/**
	 * 
	 * Plugin's onDisable() function
	 * 
	 */
	public void onDisable() {
		
	}
	
	/**
	 * 
	 * Saves the spawn to spawns.yml (used after setting a new spawn point)
	 * 
	 */
	public void saveToConfig() {
		FileConfiguration c = spawns.getConfig();
		String s = "Spawn-Point.";
		// Requires spawn to be set; setSpawn assigns it just before calling this.
		c.set(s + "world", spawn.location.getWorld().getName());
		c.set(s + "x", spawn.location.getX());
		c.set(s + "y", spawn.location.getY());
		c.set(s + "z", spawn.location.getZ());
		c.set(s + "yaw", spawn.location.getYaw());
		c.set(s + "pitch", spawn.location.getPitch());
		spawns.save();
	}
	
	/**
	 * 
	 * Sends a message to the console with the formatting of [SimpleSpawn]
	 * @param s
	 * 
	 */
	public void log(String s) {
		getLogger().log(Level.INFO, "[SimpleSpawn] " + s);
	}
	
	/**
	 * 
	 * A function to add commands to the plugin
	 * @param cmd
	 * 
	 */
	public void addCommand(String cmd) {
		commands.add(cmd);
	}
	
	/**
	 * 
	 * Function to teleport players to spawn
	 * @param p
	 * 
	 */
	public void teleportToSpawn(Player p) {
		try {
			// If spawn is still null, this throws and the player gets the spawn-not-set message
			// instead.
			p.teleport(spawn.location);
			p.sendMessage(Locale.teleportToSpawn);
		} catch (Exception e) {
			p.sendMessage(Locale.spawnNotSet);
		}
	}
	
	/**
	 * 
	 * Function to set the spawn for the plugin
	 * @param p
	 * 
	 */
	public void setSpawn(Player p) {
		// Keeps the player's exact position, including yaw and pitch, and writes it to spawns.yml
		// right away.
		spawn = new SpawnPoint(p.getLocation());
		saveToConfig();
		p.sendMessage(Locale.setSpawn);
	}
	
	/**
	 * 
	 * Function to load or create a config with path null and name
	 * @param name | The name of the config to load or create
	 * 
	 */
	public Config getConfig(String name) {
		return getConfig(null, name);
	}
	
	/**
	 * 
	 * Function to load or create a config with path and name
	 * @param path -- the path to create or load the config from
	 * @param configName -- the name of the config file to load or create
	 * 
	 */
	public Config getConfig(String path, String configName) {
		// Null path gives dir "/"; null or empty name gives "Config".
		String dir = "/", name = "Config";
		
		if (path != null) {
			dir += path;
		}
		
		if (configName != null) {
			if (!configName.equals("")) {
				name = configName;
			}
		}
		
		// Matches on name only, ignoring case and path: after "spawns" is loaded, getConfig("x",
		// "Spawns") returns that same object.
		for (Config config : configs) {
			if (config.getName().equalsIgnoreCase(name)) {
				return config;
			}
		}
		
		Config newConfig = new Config(this, dir, name);
		configs.add(newConfig);
		return newConfig;
	}
	
}
