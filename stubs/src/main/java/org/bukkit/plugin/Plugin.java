// Stand-in for the Bukkit API (not the real thing): a loaded plug-in.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor {
	File getDataFolder();
}
