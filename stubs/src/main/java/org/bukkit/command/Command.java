/*
 * Stand-in of the Bukkit API's Command: a command declared in plugin.yml.
 */
package org.bukkit.command;

public class Command
{
    private final String name;
    private final String usage;
    private CommandExecutor executor;

    public Command(String name, String usage)
    {
        this.name = name;
        this.usage = usage;
    }

    public String getLabel()
    {
        return name;
    }

    public String getUsage()
    {
        return usage;
    }

    public void setExecutor(CommandExecutor executor)
    {
        this.executor = executor;
    }

    /**
     * @return false when no executor is set or it returns false, so the usage is shown.
     */
    public boolean execute(CommandSender sender, String label, String[] args)
    {
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
