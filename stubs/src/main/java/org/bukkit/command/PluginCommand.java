// Stand-in for the Bukkit API (not the real thing): a plug-in's command, run by its executor.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(Plugin owner) {
		this.executor = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; where it answers false, the sender is sent the usage, as Bukkit does. */
	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		// No enabled or permission check and no wrapped exception, unlike Bukkit.
		boolean handled = executor.onCommand(sender, this, label, args);
		if (!handled && getUsage().length() > 0) {
			for (String line : getUsage().replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return handled;
	}
}
