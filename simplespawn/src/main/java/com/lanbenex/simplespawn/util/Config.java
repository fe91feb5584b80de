package com.lanbenex.simplespawn.util;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Config {

	private String name;
	private File file;
	private FileConfiguration config;
	
	public Config(JavaPlugin plugin, String path, String name) {
		// The first File names only the folder, so mkdirs creates the directory; it is then
		// re-pointed at name.yml.
		file = new File(plugin.getDataFolder() + path);
		file.mkdirs();
		file = new File(plugin.getDataFolder() + path, name + ".yml");
		try {
			// Does nothing if the file exists; a failure is ignored and loading goes on with an
			// empty configuration.
			file.createNewFile();
		} catch (IOException e) {
		}

		this.name = name;
		config = YamlConfiguration.loadConfiguration(file);
	}

	/**
	 * Leaves name null.
	 */
	public Config(File file) {
		this.file = file;

		try {
			this.file.createNewFile();
		} catch (IOException e) {
		}
		config = YamlConfiguration.loadConfiguration(this.file);
	}

	public Config(JavaPlugin plugin, String path) {
		// With replace false, an existing file on disk is kept rather than overwritten by the
		// bundled copy.
		plugin.saveResource(path, false);
		file = new File(plugin.getDataFolder(), path);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
			}
		}
		config = YamlConfiguration.loadConfiguration(file);
	}

	/**
	 * @return the name | The name of the config
	 */
	public String getName() {
		return name;
	}

	/**
	 * Deletes the config file from the hard disk
	 */
	public void delete() {
		file.delete();
	}

	/**
	 * @return the config | The current instance of the configuration file
	 */
	public FileConfiguration getConfig() {
		return config;
	}

	/**
	 * @param path -- the config path
	 * @param set -- the value to set
	 * @return the current value of the set
	 */
	@SuppressWarnings("unchecked")
	public <T> T setDefault(String path, T set) {
		// The stored value is returned, which may be of a different type than the default, so the
		// cast can fail at the caller.
		if (!getConfig().contains(path)) {
			config.set(path, set);
			this.save();
		}

		return (T) config.get(path);
	}

	/**
	 * Sets the config path to the specified value
	 * @param key -- the config path
	 * @param value -- the value to change
	 */
	public <T> void set(String key, T value) {
		// Changes stay in memory until save is called.
		config.set(key, value);
	}

	/**
	 * @param obj -- the config path
	 * @return true if the path exists
	 */
	public boolean contains(String obj) {
		return config.contains(obj);
	}

	/**
	 * Saves the config to the hard disk
	 */
	public void save() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
