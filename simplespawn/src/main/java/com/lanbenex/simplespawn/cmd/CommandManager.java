/*
 * Handles the /spawn and /setspawn commands for players, checking a separate permission for each
 * and handing off to the plugin's teleportToSpawn or setSpawn; the messages come from Locale's
 * static fields.
 */
package com.lanbenex.simplespawn.cmd;

import com.lanbenex.simplespawn.Locale;
import com.lanbenex.simplespawn.SimpleSpawn;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor {

	SimpleSpawn plugin;
	
	public CommandManager(SimpleSpawn plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender caller, Command cmd, String label,
			String[] args) {

		// The console and other non-player senders get the notPlayer message; returning true stops
		// Bukkit from printing the usage text.
		if (!(caller instanceof Player)) {
			caller.sendMessage(Locale.notPlayer);
			return true;
		}
		
		Player p = (Player) caller;
		
		/* Command: /spawn */
		if (cmd.getLabel().equalsIgnoreCase("spawn")) {
			if (p.hasPermission("simplespawn.spawn")) {
				plugin.teleportToSpawn(p);
				return true;
			} else {
				p.sendMessage(Locale.noPermission);
				return true;
			}
			
		/* Command: /setspawn */
		} else if (cmd.getLabel().equalsIgnoreCase("setspawn")) {
			if (p.hasPermission("simplespawn.setspawn")) {
				plugin.setSpawn(p);
				return true;
			} else {
				p.sendMessage(Locale.noPermission);
				return true;
			}
		}
		
		// Reached only for a label matching neither command; false lets Bukkit show the command's
		// usage.
		return false;
	}

}
