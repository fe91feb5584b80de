/*
 * Wraps one Location; SimpleSpawn reads its public location field to teleport players and to save.
 */
package com.lanbenex.simplespawn;

import org.bukkit.Location;

public class SpawnPoint {
	public Location location;
	public SpawnPoint(Location loc) {
		this.location = loc;
	}
}
