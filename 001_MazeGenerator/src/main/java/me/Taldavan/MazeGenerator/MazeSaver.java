/*
 * Writes one maze's settings under its name in the shared mazes.yml store: its type, the world and
 * coordinates of its center, its materials and its dimensions. The store is reloaded before the
 * writes, then saved and reloaded after them.
 */
package me.Taldavan.MazeGenerator;

import org.bukkit.Location;
import org.bukkit.Material;

public class MazeSaver {
	public static void Save(String Name,String Type,Material material,Location center,int Width,int Passage,int Height,Material roof,Material floor) {
		MazeGenerator.mazes.ReloadConfig();
    	MazeGenerator.mazes.GetConfig().set(Name + ".Type", Type);
       	// Each subsection is set to null before its keys are written, so values left from an
       	// earlier save under the same name are dropped.
       	MazeGenerator.mazes.GetConfig().set(Name + ".Location", null);
       	MazeGenerator.mazes.GetConfig().set(Name + ".Location.World", center.getWorld().getName());
       	MazeGenerator.mazes.GetConfig().set(Name + ".Location.X", center.getX());
       	MazeGenerator.mazes.GetConfig().set(Name + ".Location.Y", center.getY());
       	MazeGenerator.mazes.GetConfig().set(Name + ".Location.Z", center.getZ());
       	MazeGenerator.mazes.GetConfig().set(Name + ".Materials", null);
       	MazeGenerator.mazes.GetConfig().set(Name + ".Materials.Walls", material.toString());
    	// The Roof and Floor keys are written only when a material is given.
    	if(roof!=null){
    		MazeGenerator.mazes.GetConfig().set(Name + ".Materials.Roof", roof.toString());
    	}
    	if(floor!=null){
    		MazeGenerator.mazes.GetConfig().set(Name + ".Materials.Floor", floor.toString());
    	}
       	MazeGenerator.mazes.GetConfig().set(Name + ".Dimensions", null);
       	MazeGenerator.mazes.GetConfig().set(Name + ".Dimensions.Width", Width);
       	MazeGenerator.mazes.GetConfig().set(Name + ".Dimensions.Passageways", Passage);
       	MazeGenerator.mazes.GetConfig().set(Name + ".Dimensions.Height", Height);
    	MazeGenerator.mazes.SaveConfig();
    	MazeGenerator.mazes.ReloadConfig();
	}
}
