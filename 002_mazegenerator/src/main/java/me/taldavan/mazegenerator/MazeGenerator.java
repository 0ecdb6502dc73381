package me.taldavan.mazegenerator;

import me.taldavan.mazegenerator.commands.MazeCommand;
import me.taldavan.mazegenerator.generator.GeneratorManager;
import me.taldavan.mazegenerator.maze.MazeManager;

import org.bukkit.plugin.java.JavaPlugin;

public class MazeGenerator extends JavaPlugin{
	private static MazeGenerator instance;

	public static MazeGenerator getInstance(){
		return instance;
	}

	/**
	 * The name of the plugin's command, as declared in plugin.yml.
	 */
	public String getCommand(){
		return "maze";
	}

	/**
	 * Makes the managers afresh, so that their getInstance() answers this enable's, loads the
	 * saved mazes and registers the command.
	 */
	@Override
	public void onEnable(){
		// Set first, because MazeManager and command registration read it through getInstance().
		instance = this;
		new GeneratorManager();
		new MazeManager();
		new MazeCommand(getCommand(), "/<command> [help|new|select|edit|info|list|create|delete|load|unload|generator]", "Builds and manages mazes");
	}
}
