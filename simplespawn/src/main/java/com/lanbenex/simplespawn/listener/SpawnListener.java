/*
 * Broadcasts the first-join welcome from Locale to the whole server when a player who has never
 * played before joins, with their name in place of %username%.
 */
package com.lanbenex.simplespawn.listener;

import com.lanbenex.simplespawn.Locale;
import com.lanbenex.simplespawn.SimpleSpawn;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class SpawnListener implements Listener
{
    SimpleSpawn plugin;
    
    public SpawnListener(SimpleSpawn instance)
    {
        plugin = instance;
    }
    
    @EventHandler
    public void onJoin(PlayerJoinEvent e)
    {
        // An empty message turns the broadcast off.
        if (!e.getPlayer().hasPlayedBefore() && !Locale.firstJoin.isEmpty())
        {
            plugin.getServer().broadcastMessage(Locale.firstJoin.replaceFirst("%username%", e.getPlayer().getName()));
        }
    }
    
}
