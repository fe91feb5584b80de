/*
 * Stand-in of the server that loads a Bukkit plug-in: one world named "world", players and
 * commands typed on standard input, and what the plug-in sends printed on standard output.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

public class StandInServer implements Server
{
    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final World world = () -> "world";
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final CommandSender console;
    private JavaPlugin plugin;

    public StandInServer(File folder, PrintStream out)
    {
        this.folder = folder;
        this.out = out;
        console = message -> out.println("[Console] " + message);
    }

    /**
     * Usage: java -jar server.jar PLUGIN.jar, then lines on standard input until "stop".
     */
    public static void main(String[] args) throws Exception
    {
        StandInServer server = new StandInServer(new File(System.getProperty("user.dir")), System.out);
        server.load(new File(args[0]));
        server.run(new BufferedReader(new InputStreamReader(System.in)));
    }

    /**
     * Loads the plug-in from its jar, with its data folder under plugins/, and enables it.
     */
    public JavaPlugin load(File jar) throws IOException, ReflectiveOperationException
    {
        Bukkit.setServer(this);
        plugin = new PluginClassLoader(jar, this, new File(folder, "plugins")).loadPlugin();
        plugin.onEnable();
        return plugin;
    }

    /**
     * Handles each line until "stop" or the end of input, then disables the plug-in.
     */
    public void run(BufferedReader in) throws IOException
    {
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
        {
            String[] words = line.trim().split("\\s+");
            try
            {
                if (!line.isBlank() && !handle(words))
                {
                    out.println("Unknown input: " + line);
                }
            }
            catch (NumberFormatException e)
            {
                out.println("Not a number in: " + line);
            }
        }
        plugin.onDisable();
    }

    private boolean handle(String[] words)
    {
        if (words[0].startsWith("/"))
        {
            dispatch(console, words, 0);
            return true;
        }
        if (words.length < 2)
        {
            return false;
        }
        if (words.length == 2 && words[0].equals("join"))
        {
            join(words[1]);
            return true;
        }
        StandInPlayer player = players.get(words[1].startsWith("/") ? words[0] : words[1]);
        if (player == null)
        {
            return false;
        }
        if (words[1].startsWith("/"))
        {
            dispatch(player, words, 1);
        }
        else if (words.length == 2 && words[0].equals("op"))
        {
            player.op = true;
        }
        else if (words.length == 7 && words[0].equals("move"))
        {
            player.location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]), Float.parseFloat(words[5]), Float.parseFloat(words[6]));
        }
        else
        {
            return false;
        }
        return true;
    }

    private void join(String name)
    {
        StandInPlayer player = players.computeIfAbsent(name, StandInPlayer::new);
        // Every join, a repeat included, places the player at 0 64 0, whereas a Bukkit player
        // rejoins where they left.
        player.location = new Location(world, 0, 64, 0, 0, 0);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        player.playedBefore = true;
    }

    /**
     * Hands "/COMMAND ARGS", starting at words[start], to the executor of that command.
     */
    private void dispatch(CommandSender sender, String[] words, int start)
    {
        String label = words[start].substring(1);
        Command command = plugin.getCommand(label);
        if (command == null)
        {
            sender.sendMessage("Unknown command");
        }
        else if (!command.execute(sender, label, Arrays.copyOfRange(words, start + 1, words.length)))
        {
            // The usage is sent exactly as written, null included; Bukkit replaces <command> with
            // the label and sends nothing for an empty usage.
            sender.sendMessage(command.getUsage());
        }
    }

    @Override
    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    @Override
    public void broadcastMessage(String message)
    {
        // Only printed here; Bukkit sends it to online players and the console.
        out.println("[Broadcast] " + message);
    }

    @Override
    public World getWorld(String name)
    {
        return world.getName().equals(name) ? world : null;
    }

    private class StandInPlayer implements Player
    {
        private final String name;
        private Location location;
        private boolean op;
        private boolean playedBefore;

        StandInPlayer(String name)
        {
            this.name = name;
        }

        @Override
        public String getName()
        {
            return name;
        }

        /**
         * An op holds every permission; other players hold none.
         */
        @Override
        public boolean hasPermission(String permission)
        {
            // Every permission follows op here; in Bukkit a permission's default decides, so
            // non-ops may hold default-true ones and ops may lack default-false ones.
            return op;
        }

        @Override
        public boolean hasPlayedBefore()
        {
            return playedBefore;
        }

        @Override
        public Location getLocation()
        {
            return location;
        }

        @Override
        public void teleport(Location to)
        {
            location = to;
            out.println(name + " is at " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ()
                    + " " + to.getYaw() + " " + to.getPitch());
        }

        @Override
        public void sendMessage(String message)
        {
            out.println("[" + name + "] " + message);
        }
    }
}
