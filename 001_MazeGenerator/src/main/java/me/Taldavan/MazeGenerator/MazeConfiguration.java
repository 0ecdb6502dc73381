package me.Taldavan.MazeGenerator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file of the plugin's own, such as mazes.yml, in its data folder. The jar's resource of the
 * same name, where there is one, gives the defaults.
 */
public class MazeConfiguration {
	private final JavaPlugin plugin;
	private final String fileName;
	private final File file;
	private FileConfiguration config;

	public MazeConfiguration(JavaPlugin plugin, String fileName){
		this.plugin = plugin;
		this.fileName = fileName;
		this.file = new File(plugin.getDataFolder(), fileName);
	}

	public void ReloadConfig(){
		// A missing file gives an empty configuration, so every value then comes from the jar's
		// defaults.
		config = YamlConfiguration.loadConfiguration(file);
		InputStream defaults = plugin.getResource(fileName);
		if(defaults != null){
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
		}
	}

	public FileConfiguration GetConfig(){
		// Loaded on first use. Later calls keep the same object until ReloadConfig.
		if(config == null){
			ReloadConfig();
		}
		return config;
	}

	public void SaveConfig(){
		try{
			GetConfig().save(file);
		}catch(IOException e){
			// A failed save is only logged, and the values stay in memory.
			MazeGenerator.log.severe("[MazeGen] Could not save " + fileName + ": " + e.getMessage());
		}
	}
}
