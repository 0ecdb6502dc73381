// Stand-in for a Minecraft server with the Bukkit API (not the real thing): one world "world", one player,
// Steve, who is op, a scheduler, and the plug-ins it loads from their plugin.yml. Its folder is the server folder.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final World world = new World("world");
	private final Player steve = new Player("Steve", new Location(world, 0.5, 64, 0.5));
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	/** A server on that folder; it becomes the one Bukkit.getServer() answers. */
	public Server(File folder) {
		this.folder = folder;
		steve.setOp(true);
		Bukkit.setServer(this);
	}

	/** As a real server answers; -Dmc.version sets the Minecraft version, 1.7.10 when not given. */
	public String getVersion() {
		return "git-Bukkit-standin (MC: " + System.getProperty("mc.version", "1.7.10") + ")";
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Player getPlayer(UUID id) {
		return steve.getUniqueId().equals(id) ? steve : null;
	}

	/**
	 * Exact name in any case; Bukkit also matches a name prefix.
	 */
	public Player getPlayer(String name) {
		return steve.getName().equalsIgnoreCase(name) ? steve : null;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * Loads the plug-in whose plugin.yml that class loader holds, as a server does: creates its main
	 * class, registers its commands with the plug-in as their executor, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException, IOException {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IOException("no plugin.yml");
			}
			description = new Yaml().load(in);
		}
		String name = String.valueOf(description.get("name"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader).newInstance();
		plugin.init(new File(folder, "plugins" + File.separator + name));
		// Aliases and permissions in plugin.yml are not read, unlike Bukkit.
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
				PluginCommand command = new PluginCommand(plugin);
				if (entry.getValue() != null) {
					command.setUsage((String) entry.getValue().get("usage"));
					command.setDescription((String) entry.getValue().get("description"));
				}
				commands.put(entry.getKey().toLowerCase(), command);
			}
		}
		System.out.println("[Server] Enabling " + name + " v" + description.get("version"));
		plugin.onEnable();
		plugins.add(plugin);
		return plugin;
	}

	/** Runs a command line, with or without its leading '/', as that sender. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
	}

	/** Ticks until no scheduled task is pending. */
	public void tickUntilIdle() {
		while (scheduler.hasPendingTasks()) {
			scheduler.tick();
		}
	}

	public void disable() {
		// In load order; Bukkit disables plug-ins in reverse order.
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
		plugins.clear();
	}
}
