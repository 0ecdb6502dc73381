package me.taldavan.mazegenerator.maze;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A named maze and what it is built of. Block entries are a Material name or "NAME:data". Each
 * change is saved at once to its file, mazes/<name>.yml in the plugin's data folder.
 */
public class Maze{
	private String name, location, date;
	private int width, height, path;
	private List<String> innerBlocks, outerBlocks, floorBlocks, roofBlocks;
	private boolean finished;
	private File file;

	/**
	 * Loads the maze saved in that file.
	 */
	public Maze(File file){
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		this.file = file;
		// "Alpha.yml" gives "Alpha".
		this.name = file.getName().substring(0, file.getName().length() - ".yml".length());
		// Missing keys read as null, 0 or an empty list, so a new file gives a maze that check()
		// refuses until each part is set.
		this.location = config.getString("Location");
		this.date = config.getString("Date");
		this.width = config.getInt("Width");
		this.height = config.getInt("Height");
		this.path = config.getInt("Path");
		this.innerBlocks = config.getStringList("InnerBlocks");
		this.outerBlocks = config.getStringList("OuterBlocks");
		this.floorBlocks = config.getStringList("FloorBlocks");
		this.roofBlocks = config.getStringList("RoofBlocks");
	}

	/**
	 * A new maze made at that location now, saved to that file.
	 */
	public Maze(File file, Location location){
		// Reads whatever the file holds, and nothing where it is missing. It then stamps the
		// location and date and writes the file at once.
		this(file);
		// Stored as "world,x,y,z" with exact coordinates, such as "world,0.5,64.0,0.5".
		this.location = location.getWorld().getName() + "," + location.getX() + "," + location.getY() + "," + location.getZ();
		this.date = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(new Date());
		save();
	}

	private void save(){
		// A fresh configuration, so the file always holds exactly the fields below.
		FileConfiguration config = new YamlConfiguration();
		config.set("Location", location);
		config.set("Date", date);
		config.set("Width", width);
		config.set("Height", height);
		config.set("Path", path);
		config.set("InnerBlocks", innerBlocks);
		config.set("OuterBlocks", outerBlocks);
		config.set("FloorBlocks", floorBlocks);
		config.set("RoofBlocks", roofBlocks);
		try{
			config.save(file);
		}catch(IOException e){
			// A failed save is only logged, and the change stays in memory.
			Logger.getLogger("Minecraft").severe("[MazeGen] Could not save maze " + name + ": " + e.getMessage());
		}
	}

	public String getName(){
		return name;
	}

	/**
	 * Where the maze was made, or null while its world is not loaded.
	 */
	public Location getLocation(){
		// Parsed on each call, so a world loaded later is found.
		String[] parts = location.split(",");
		World world = Bukkit.getWorld(parts[0]);
		if(world == null) return null;
		return new Location(world, Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
	}

	public String getRawLocation(){
		return location;
	}

	public String getDate(){
		return date;
	}

	public int getWidth(){
		return width;
	}

	public void setWidth(int width){
		this.width = width;
		save();
	}

	public int getHeight(){
		return height;
	}

	public void setHeight(int height){
		this.height = height;
		save();
	}

	public int getPath(){
		return path;
	}

	public void setPath(int path){
		this.path = path;
		save();
	}

	/**
	 * The live list: editing it directly changes the maze but writes nothing until the next setter
	 * or add.
	 */
	public List<String> getInnerBlocks(){
		return innerBlocks;
	}

	public List<String> getOuterBlocks(){
		return outerBlocks;
	}

	public List<String> getFloorBlocks(){
		return floorBlocks;
	}

	public List<String> getRoofBlocks(){
		return roofBlocks;
	}

	private void addBlock(List<String> blocks, String block){
		// Every add rewrites the whole file.
		blocks.add(block);
		save();
	}

	public void addInnerBlock(Material material){
		addBlock(innerBlocks, material.name());
	}

	public void addInnerBlock(Material material, int data){
		// Saved as "NAME:data", such as "WOOL:14".
		addBlock(innerBlocks, material.name() + ":" + data);
	}

	public void addOuterBlock(Material material){
		addBlock(outerBlocks, material.name());
	}

	public void addOuterBlock(Material material, int data){
		addBlock(outerBlocks, material.name() + ":" + data);
	}

	public void addFloorBlock(Material material){
		addBlock(floorBlocks, material.name());
	}

	public void addFloorBlock(Material material, int data){
		addBlock(floorBlocks, material.name() + ":" + data);
	}

	public void addRoofBlock(Material material){
		addBlock(roofBlocks, material.name());
	}

	public void addRoofBlock(Material material, int data){
		addBlock(roofBlocks, material.name() + ":" + data);
	}

	/**
	 * Finds whether the maze can be built: a location, a width, height and path above 0, and at
	 * least one inner, outer and floor block. The roof is optional.
	 */
	public void check(){
		// Not kept or saved. isFinished stays false until this runs, and turns false again here if
		// the world has unloaded.
		finished = getLocation() != null && width > 0 && height > 0 && path > 0
				&& !innerBlocks.isEmpty() && !outerBlocks.isEmpty() && !floorBlocks.isEmpty();
	}

	public boolean isFinished(){
		return finished;
	}
}
