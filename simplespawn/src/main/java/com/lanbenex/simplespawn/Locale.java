/*
 * Holds the plugin's chat messages as static strings with '&' colour codes. At enable time
 * SimpleSpawn replaces them with the config text after passing it through format.
 */
package com.lanbenex.simplespawn;

import net.md_5.bungee.api.ChatColor;

public class Locale
{
    public static String noPermission = "&7&l>> &cYou do not have permission to perform that command.";
    public static String notPlayer = "&7&l>> &cYou are not a player.";
    public static String setSpawn = "&7&l>> &aYou have set the spawn point for this world.";
    public static String teleportToSpawn = "&7&l>> &7You have been teleported to spawn.";
    public static String spawnNotSet = "&7&l>> &cThere is not a spawn point set.";
    /**
     * SpawnListener replaces only the first occurrence of %username% with the joining player's
     * name.
     */
    public static String firstJoin = "&7&l>> &b&lWelcome %username% to the server!";
    
    public static String format(String str)
    {
        return ChatColor.translateAlternateColorCodes('&', str);
    }
}
