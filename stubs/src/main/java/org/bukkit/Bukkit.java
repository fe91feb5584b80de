/*
 * Stand-in of the Bukkit API's Bukkit class: reaches the running stand-in server.
 */
package org.bukkit;

public final class Bukkit
{
    private static Server server;

    private Bukkit()
    {
    }

    public static void setServer(Server running)
    {
        server = running;
    }

    /**
     * @return the running server's world of that name, null for an unknown name.
     */
    public static World getWorld(String name)
    {
        return server.getWorld(name);
    }
}
