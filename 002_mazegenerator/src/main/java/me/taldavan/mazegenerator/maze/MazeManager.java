package me.taldavan.mazegenerator.maze;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import me.taldavan.mazegenerator.MazeGenerator;
import me.taldavan.mazegenerator.generator.Generator;
import me.taldavan.mazegenerator.generator.GeneratorManager;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Holds the loaded mazes and each player's selected maze. Every saved maze is loaded when it is
 * made.
 */
public class MazeManager{
	private static MazeManager instance;
	/**
	 * A TreeMap, so loaded names list in sorted order.
	 */
	private Map<String, Maze> mazes = new TreeMap<String, Maze>();
	/**
	 * Selections live only in memory and are lost on restart.
	 */
	private Map<UUID, Maze> selected = new HashMap<UUID, Maze>();

	public MazeManager(){
		instance = this;
		// Every maze file under mazes is loaded when the manager is made.
		for(String name : listMazes().get("Unloaded")){
			loadMaze(name);
		}
	}

	public static MazeManager getInstance(){
		return instance;
	}

	private File getFile(String name){
		return new File(MazeGenerator.getInstance().getDataFolder(), "mazes" + File.separator + name + ".yml");
	}

	public Maze getMaze(String name){
		return mazes.get(name);
	}

	public Maze createNewMaze(String name, Location location){
		// Writes the file at once and replaces any loaded maze of that name.
		Maze m = new Maze(getFile(name), location);
		mazes.put(name, m);
		return m;
	}

	public Maze getPlayerSelectedMaze(Player player){
		return selected.get(player.getUniqueId());
	}

	public void setPlayerSelectedMaze(Player player, Maze maze){
		selected.put(player.getUniqueId(), maze);
	}

	/**
	 * The names of the loaded mazes under "Loaded", and of the saved ones not loaded under
	 * "Unloaded".
	 */
	public Map<String, List<String>> listMazes(){
		List<String> unloaded = new ArrayList<String>();
		// No mazes folder gives null, which is read as no saved mazes.
		String[] files = new File(MazeGenerator.getInstance().getDataFolder(), "mazes").list();
		if(files != null){
			for(String file : files){
				if(!file.endsWith(".yml")) continue;
				String name = file.substring(0, file.length() - ".yml".length());
				if(!mazes.containsKey(name)) unloaded.add(name);
			}
		}
		Collections.sort(unloaded);
		// Insertion order keeps "Loaded" ahead of "Unloaded".
		Map<String, List<String>> list = new LinkedHashMap<String, List<String>>();
		list.put("Loaded", new ArrayList<String>(mazes.keySet()));
		list.put("Unloaded", unloaded);
		return list;
	}

	/**
	 * False where the maze is loaded already or has no file.
	 */
	public boolean loadMaze(String name){
		if(mazes.containsKey(name) || !getFile(name).isFile()) return false;
		mazes.put(name, new Maze(getFile(name)));
		return true;
	}

	/**
	 * Stops the maze's running generators and drops it from the selections; false where it is not
	 * loaded.
	 */
	public boolean unloadMaze(String name){
		Maze m = mazes.remove(name);
		if(m == null) return false;
		for(Generator genny : GeneratorManager.getInstance().getGenerators()){
			// Matched by identity, so only generators of this loaded object stop.
			if(genny.getMaze() == m) genny.stop();
		}
		// Removes the maze from every player's selection. The values view writes through to the
		// map.
		selected.values().removeAll(Collections.singleton(m));
		return true;
	}

	/**
	 * Clears the maze's blocks from the world over the next ticks, with that player told how it
	 * goes, and removes the maze and its file.
	 */
	public void deleteMaze(String name, Player player){
		Maze m = mazes.remove(name);
		Generator genny = GeneratorManager.getInstance().newGenerator(m);
		genny.setPlayer(player);
		genny.removeMaze();
		selected.values().removeAll(Collections.singleton(m));
		// The file goes at once, while the blocks clear over the next ticks.
		getFile(name).delete();
		player.sendMessage("[MazeGen] Maze " + name + " deleted");
	}

	/**
	 * Null, or the reason why the maze cannot be built: the box of another loaded maze in the same
	 * world meets its box (X and Z within width / 2 of its location, Y from one below it to height
	 * above it).
	 */
	public String isMazeOverlapping(Maze maze){
		Location l = maze.getLocation();
		for(Maze other : mazes.values()){
			Location o = other.getLocation();
			// Skips itself, mazes whose world is not loaded, and those in other worlds.
			if(other == maze || o == null || o.getWorld() != l.getWorld()) continue;
			// Each box reaches width / 2 each way. Two 10-wide mazes at X 0 and X 10 meet, since
			// 10 <= 5 + 5, but at X 11 they do not. In Y, height 3 at 64 and another maze at 68
			// meet, as 67 <= 67.
			if(Math.abs(l.getBlockX() - o.getBlockX()) <= maze.getWidth() / 2 + other.getWidth() / 2
					&& Math.abs(l.getBlockZ() - o.getBlockZ()) <= maze.getWidth() / 2 + other.getWidth() / 2
					&& l.getBlockY() - 1 <= o.getBlockY() + other.getHeight()
					&& o.getBlockY() - 1 <= l.getBlockY() + maze.getHeight()){
				return "overlaps maze " + other.getName();
			}
		}
		return null;
	}
}
