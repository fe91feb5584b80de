/*
 * Integration tests that drive the packaged plug-in jar through StandInServer, checking both what
 * gets printed and the YAML files left under plugins/SimpleSpawn. Each test gets a fresh temporary
 * folder. start loads and enables the jar with output captured in a buffer. run calls start and
 * then replays typed lines, so a second run in one test reloads the plug-in against the same
 * folder, which is how a restart is imitated. file, yaml and write reach into the data folder, so
 * a test can seed files before a run and inspect them afterwards.
 */
package com.lanbenex.simplespawn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbenex.simplespawn.util.Config;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/**
 * Loads the packaged plug-in into the stand-in server, as the README's start does, and types the
 * lines a user types.
 */
class SimpleSpawnIT
{
    /**
     * The tests load this built jar, resolved against the working directory, so it must exist
     * before they run.
     */
    private static final File JAR = new File("target/SimpleSpawn.jar");

    /**
     * JUnit supplies a new empty folder for each test, so files never carry over between tests,
     * while runs inside one test share it.
     */
    @TempDir
    File folder;

    private StandInServer server;
    private ByteArrayOutputStream out;

    /**
     * Every call makes a new server and a new buffer, so output from an earlier run is discarded;
     * the returned plug-in has already been enabled.
     */
    private JavaPlugin start() throws Exception
    {
        out = new ByteArrayOutputStream();
        server = new StandInServer(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        return server.load(JAR);
    }

    /**
     * The server reads every line and then disables the plug-in; empty output splits into one
     * empty string, as the welcome test expects.
     */
    private List<String> run(String... lines) throws Exception
    {
        start();
        server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
        return List.of(out.toString(StandardCharsets.UTF_8).split("\n"));
    }

    private File file(String name)
    {
        // The loader puts the data folder under plugins/ plus the plugin.yml name.
        return new File(folder, "plugins/SimpleSpawn/" + name);
    }

    private Map<String, Object> yaml(String name) throws Exception
    {
        // SnakeYAML builds LinkedHashMaps by default, keeping file order, which the locale
        // key-order check relies on.
        return new Yaml().load(Files.readString(file(name).toPath()));
    }

    private void write(String name, String text) throws Exception
    {
        // Needed when seeding before the first start, since the data folder does not exist yet.
        file(name).getParentFile().mkdirs();
        Files.writeString(file(name).toPath(), text);
    }

    @Test
    void firstStartWritesDefaultsAndSpawnsThere() throws Exception
    {
        // Granting op is required, because only ops hold permissions here.
        List<String> printed = run("join Alex", "op Alex", "Alex /spawn");

        // Joining places Alex at 0 64 0, so 0.5 75.0 0.5 can only be the default spawn.
        assertTrue(printed.contains("Alex is at world 0.5 75.0 0.5 0.0 0.0"), printed.toString());
        assertEquals(Map.of("Spawn-Point", Map.of("world", "world", "x", 0.5, "y", 75.0, "z", 0.5, "yaw", 0.0,
                "pitch", 0.0)), yaml("spawns.yml"));
        assertEquals(List.of("no-permission", "not-player", "set-spawn", "teleport-to-spawn", "spawn-not-set",
                "first-join"), List.copyOf(yaml("locale.yml").keySet()));
    }

    @Test
    void setSpawnIsKeptAndSpawnReturnsThereAfterRestart() throws Exception
    {
        String at = "Alex is at world 10.5 70.0 -3.5 90.0 10.0";
        List<String> printed = run("join Alex", "op Alex", "move Alex 10.5 70 -3.5 90 10", "Alex /setspawn",
                "move Alex 0 64 0 0 0", "Alex /spawn");

        // Index 0 is the first-join broadcast; /spawn prints the move before its message.
        assertEquals(List.of("[Alex] " + Locale.format(Locale.setSpawn), at,
                "[Alex] " + Locale.format(Locale.teleportToSpawn)), printed.subList(1, 4));
        assertEquals(Map.of("world", "world", "x", 10.5, "y", 70.0, "z", -3.5, "yaw", 90.0, "pitch", 10.0),
                yaml("spawns.yml").get("Spawn-Point"));
        // The new run reloads the plug-in on the same folder, so reaching the saved spot proves
        // spawns.yml was read back.
        assertTrue(run("join Alex", "op Alex", "Alex /spawn").contains(at));
    }

    @Test
    void unknownWorldLeavesSpawnUnset() throws Exception
    {
        // getWorld answers only for world, so nether resolves to no world.
        write("spawns.yml", "Spawn-Point:\n  world: nether\n  x: 1.0\n  y: 2.0\n  z: 3.0\n  yaw: 0.0\n  pitch: 0.0\n");

        List<String> printed = run("join Alex", "op Alex", "Alex /spawn");

        assertEquals("[Alex] " + Locale.format(Locale.spawnNotSet), printed.get(1));
        // Only the broadcast and the refusal were printed, so no teleport happened.
        assertEquals(2, printed.size());
    }

    @Test
    void playerWithoutPermissionIsRefused() throws Exception
    {
        List<String> printed = run("join Bob", "move Bob 5 5 5 0 0", "Bob /spawn", "Bob /setspawn");

        String refused = "[Bob] " + Locale.format(Locale.noPermission);
        assertEquals(List.of(refused, refused), printed.subList(1, 3));
        // The default x of 0.5 remains, so Bob's 5 was never saved.
        assertEquals(0.5, ((Map<?, ?>) yaml("spawns.yml").get("Spawn-Point")).get("x"));
    }

    @Test
    void consoleIsNotAPlayer() throws Exception
    {
        // A line starting with / is sent by the console.
        assertEquals(List.of("[Console] " + Locale.format(Locale.notPlayer)), run("/spawn"));
    }

    @Test
    void onlyFirstJoinIsWelcomedUnlessTheMessageIsEmpty() throws Exception
    {
        // hasPlayedBefore turns true after the first join event, so the repeat join is not
        // welcomed.
        List<String> printed = run("join Alex", "join Alex");

        assertEquals(List.of("[Broadcast] §7§l>> §b§lWelcome Alex to the server!"), printed);
        // Writing between runs works because the next run loads the plug-in again.
        write("locale.yml", "first-join: ''\n");
        assertEquals(List.of(""), run("join Steve"));
    }

    @Test
    void localeTextsReachPlayersWithColourCodes() throws Exception
    {
        write("locale.yml", "set-spawn: '&aSpawn &lset'\n");

        assertTrue(run("join Alex", "op Alex", "Alex /setspawn").contains("[Alex] §aSpawn §lset"));
    }

    @Test
    void configCopiesKeepsSavesAndDeletesFiles() throws Exception
    {
        JavaPlugin plugin = start();
        // The first Config copies plugin.yml from the jar; the second keeps the written file
        // instead of replacing it.
        assertEquals("SimpleSpawn", new Config(plugin, "plugin.yml").getConfig().getString("name"));
        write("plugin.yml", "name: Kept\n");
        assertEquals("Kept", new Config(plugin, "plugin.yml").getConfig().getString("name"));

        Config config = new Config(file("other.yml"));
        config.set("a.b", 3.5);
        config.save();
        // Reading through a fresh Config shows save wrote the value to disk.
        assertEquals(3.5, new Config(file("other.yml")).getConfig().getDouble("a.b"));
        config.delete();
        assertFalse(file("other.yml").exists());
    }
}
