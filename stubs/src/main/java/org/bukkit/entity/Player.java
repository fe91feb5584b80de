/*
 * Stand-in of the Bukkit API's Player, implemented by the stand-in server.
 */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender
{
    String getName();

    boolean hasPermission(String permission);

    boolean hasPlayedBefore();

    Location getLocation();

    void teleport(Location location);
}
