/*
 * Stand-in of the Bukkit API's PluginManager: registers listeners and hands events to them.
 */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
    private record Handler(Listener listener, Method method)
    {
    }

    private final Map<Class<?>, List<Handler>> handlers = new HashMap<>();

    /**
     * Remembers each @EventHandler method of the listener by the event type it takes.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin)
    {
        // Only public methods count here; Bukkit also takes declared non-public ones.
        for (Method method : listener.getClass().getMethods())
        {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
            {
                handlers.computeIfAbsent(method.getParameterTypes()[0], type -> new ArrayList<>())
                        .add(new Handler(listener, method));
            }
        }
    }

    public void callEvent(Object event)
    {
        for (Handler handler : handlers.getOrDefault(event.getClass(), List.of()))
        {
            try
            {
                handler.method().invoke(handler.listener(), event);
            }
            catch (ReflectiveOperationException e)
            {
                // A handler's exception is rethrown here; Bukkit logs it and goes on.
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
            }
        }
    }
}
