package me.taldavan.mazegenerator;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;

/**
 * A command of the plugin's, declared in plugin.yml, that this object runs once registered.
 */
public abstract class AbstractCommand implements CommandExecutor{
	private String command, usage, description;

	public AbstractCommand(String command, String usage, String description){
		this.command = command;
		this.usage = usage;
		this.description = description;
	}

	/**
	 * Makes this the executor of the plugin's command of that name, with this usage and
	 * description.
	 */
	public void register(){
		// The plugin must be enabled, so that getInstance() answers, and the command declared in
		// plugin.yml, or getCommand gives null.
		PluginCommand cmd = MazeGenerator.getInstance().getCommand(command);
		cmd.setExecutor(this);
		cmd.setUsage(usage);
		cmd.setDescription(description);
	}
}
