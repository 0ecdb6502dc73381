// Stand-in for the Bukkit API (not the real thing): a command with its usage and description.
package org.bukkit.command;

public abstract class Command {
	private final String name;
	private String usage = "";
	private String description = "";

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}

	public Command setUsage(String usage) {
		this.usage = usage == null ? "" : usage;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public Command setDescription(String description) {
		this.description = description == null ? "" : description;
		return this;
	}

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
