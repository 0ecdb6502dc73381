// Stand-in for the Bukkit API (not the real thing): a command with its usage and description.
package org.bukkit.command;

public abstract class Command {
	/**
	 * Empty by default; Bukkit's usage defaults to "/" and the command name.
	 */
	private String usage = "";
	private String description;

	public String getUsage() {
		return usage;
	}

	public Command setUsage(String usage) {
		this.usage = usage == null ? "" : usage;
		return this;
	}

	public Command setDescription(String description) {
		this.description = description;
		return this;
	}

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
