/*
 * Stand-in of the Bukkit API's Server, implemented by the stand-in server.
 */
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server
{
    PluginManager getPluginManager();

    void broadcastMessage(String message);

    World getWorld(String name);
}
