package com.lanbenex.simplespawn;

import net.md_5.bungee.api.ChatColor;

/**
 * Holds the raw '&' defaults; onEnable replaces each field with the formatted text read from
 * locale.yml.
 */
public class Locale {
	
	/**
	 * Takes in a String and formats it into Minecraft color codes
	 * @param s
	 */
	public static String format(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
	// Language Options
	public static String noPermission = "&7&l>> &cYou do not have permission to perform that command.";
	public static String notPlayer = "&7&l>> &cYou are not a player.";
	public static String setSpawn = "&7&l>> &aYou have set the spawn point for this world.";
	public static String teleportToSpawn = "&7&l>> &7You have been teleported to spawn.";
	public static String spawnNotSet = "&7&l>> &cThere is not a spawn point set.";
	
}
