/*
 * Event listener that keeps the plugin instance but declares no event handler methods.
 */
package com.lanbenex.simplespawn.listener;

import com.lanbenex.simplespawn.SimpleSpawn;

import org.bukkit.event.Listener;

public class SpawnListener implements Listener {

	SimpleSpawn plugin;
	
	public SpawnListener(SimpleSpawn ss) {
		this.plugin = ss;
	}
	
}
