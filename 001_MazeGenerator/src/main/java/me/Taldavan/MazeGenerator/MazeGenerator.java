/*
 * Sets up a Bukkit plugin and handles its /maze command. On enable it reads the server version
 * number, resets config.yml to its defaults when its Version value does not match, and loads
 * mazes.yml into a shared static store. The command parses key:value arguments, fills in defaults
 * for keys left out and checks the sizes. For a named maze it records the creator and time in
 * mazes.yml, then passes the settings to one of two generators chosen by the version number read
 * in onEnable.
 */
package me.Taldavan.MazeGenerator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MazeGenerator extends JavaPlugin  {
	//Logger
	static final Logger log = Logger.getLogger("Minecraft");
	//Files
	int version;
	/**
	 * Static so MazeSaver writes to the same mazes.yml store; it stays null until onEnable runs.
	 */
	public static MazeConfiguration mazes = null;
	//Config
	String ConfigVersion;
	/**
	 * The Version value config.yml must hold; any other value makes onEnable replace the file with
	 * the defaults.
	 */
	String ThisVersion = "1.0";
	public MazeGenerator(){
	}
	public void onEnable(){
		saveConfig();
		//Get Versionnumber
		version = Version.getVersion();
		//Create a config
		if(!new File(getDataFolder() + "config.yml").exists()){
		      saveDefaultConfig();
		      getConfig().options().copyDefaults(true);
		      saveConfig();
		}
		ConfigVersion = getConfig().getString("Version");
		//Check Config Version
		if(!ConfigVersion.equals(ThisVersion)){
			File file = new File(getDataFolder(), "config.yml");
            file.delete();
          	saveDefaultConfig();
   			reloadConfig();
			log.info("[MazeGen] Config updated due to wrong version number.");
			ConfigVersion = getConfig().getString("Version");
		}
		//Custom Config
		mazes = new MazeConfiguration(this, "mazes.yml");
        mazes.ReloadConfig();
        mazes.GetConfig().options().copyDefaults(true);
        mazes.SaveConfig();
	}
    /**
     * Handles "/maze create" plus key:value arguments. Returns true once a maze is built, false
     * otherwise.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
    	
    	if(commandLabel.equalsIgnoreCase("maze")) {
    		// With no arguments only the usage text is shown, before any permission check; every
    		// other call needs mazegenerator.create.
    		if(args.length == 0){
    			sender.sendMessage(ChatColor.AQUA + "Correct usage: /maze create <args>");
    			sender.sendMessage(ChatColor.AQUA + "Available arg: B:<Block_Name>"); //Block Material
    			sender.sendMessage(ChatColor.AQUA + "Available arg: F:<Block_Name>"); //Floor Material
    			sender.sendMessage(ChatColor.AQUA + "Available arg: R:<Block_Name>"); //Roof Material
    			sender.sendMessage(ChatColor.AQUA + "Available arg: W:<Width>"); //Width
    			sender.sendMessage(ChatColor.AQUA + "Available arg: P:<Path_Width>"); //Passage
    			sender.sendMessage(ChatColor.AQUA + "Available arg: H:<Height>"); //Height
    			sender.sendMessage(ChatColor.AQUA + "Available arg: N:<Name>"); //Name
    			return false;
    		}else{
    			if(!sender.hasPermission("mazegenerator.create")){
    	    		sender.sendMessage(ChatColor.RED + "You do not have the required permission to do this.");
    				return false;
    			}
    		}
    		if(sender.hasPermission("mazegenerator.create")){    	    	
    			// Only a player can create a maze, because the player's location is the build
    			// point; any other sender falls through to the final false.
    			if(args[0].equalsIgnoreCase("create") && sender instanceof Player){
    				Date now = new Date();
    				SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss");
    				Player p = (Player)sender;
    				String Name = null,Type = "NORMAL";
    				Material material = null, roof = null, floor = null;
    				int Width = 0, Passage = 0, Height = 0;
    				Location l = p.getLocation();
    				
    				// Records the key of each argument given, so the defaults below apply only to
    				// keys left out; a repeated key just overwrites the earlier value.
    				ArrayList<String> Enabled = new ArrayList<String>();
    				for(String arg:args){
    					if(!arg.equalsIgnoreCase("Create")){
    						// Any argument other than "create" must look like key:value.
    						String[] split = arg.split(":");
    						if(split.length < 2){
    							sender.sendMessage(ChatColor.RED + "Argument " + arg + " has no value.");
    							return false;
    						}
    						String first = split[0];
    						// Reloaded for each argument so the name check below sees what is on
    						// disk at that moment.
    						mazes.ReloadConfig();
    						if(first.equalsIgnoreCase("N")){
    	        				// Characters other than letters and digits are dropped, so
    	        				// N:my-maze! becomes mymaze.
    	        				Name = split[1].replaceAll("[^a-zA-Z0-9]","");
    	        				Enabled.add("N");
    	        				// Names are unique; the entry is saved just before the maze is built.
    	        				if(mazes.GetConfig().isSet(Name)){
    	        					sender.sendMessage(ChatColor.RED + "Maze with that name already exists.");
    	    						return false;
    	        				}
    	        			}else if(first.equalsIgnoreCase("B")){
    	        				// getMaterial returns null for an unknown name, unlike the valueOf
    	        				// calls used for R and F, so this branch tests for null instead of
    	        				// catching.
    	        				material = Material.getMaterial(split[1].toUpperCase());
    	        				if(material==null){
    	        					sender.sendMessage(ChatColor.RED + "Unkown Material!");
    	    						return false;
    	        				}else{
    	        					Enabled.add("B");
    	        				}
    	        			}else if(first.equalsIgnoreCase("W")){
    	        				try{
    		        				Width = Integer.parseInt(split[1]);
    		        				Enabled.add("W");
    	        				}catch(NumberFormatException nfe){
    	        					p.sendMessage(ChatColor.RED + "Width Not a Number.");
    	        					return false;
    	        				}
    	        			}else if(first.equalsIgnoreCase("P")){
    	        				try{
    	        					Passage = Integer.parseInt(split[1]);
    		        				Enabled.add("P");
    	        				}catch(NumberFormatException nfe){
    	        					p.sendMessage(ChatColor.RED + "Passageway Not a Number.");
    	        					return false;
    	        				}
    	        			}else if(first.equalsIgnoreCase("H")){
    	        				try{
    	        					Height = Integer.parseInt(split[1]);
    		        				Enabled.add("H");
    	        				}catch(NumberFormatException nfe){
    	        					p.sendMessage(ChatColor.RED + "Height Not a Number.");
    	        					return false;
    	        				}
    	        			}else if(first.equalsIgnoreCase("R")){
    	        				try{
    	        					// valueOf throws for an unknown name, so the catch rejects it.
    	        					roof = Material.valueOf(split[1].toUpperCase());
    	        					Enabled.add("R");
    	        				}catch(Exception e){
    	        					p.sendMessage(ChatColor.RED + "Wrong Roof Material.");
    	        					return false;
    	        				}
    	        			}else if(first.equalsIgnoreCase("F")){
    	        				try{
    	        					floor = Material.valueOf(split[1].toUpperCase());
    	        					Enabled.add("F");
    	        				}catch(Exception e){
    	        					p.sendMessage(ChatColor.RED + "Wrong Floor Material.");
    	        					return false;
    	        				}
    	        			}else if(first.equalsIgnoreCase("T")){
    	        				// Only NORMAL or PVP is accepted, in any case, and the type
    	        				// reaches only Gen172Pre.
    	        				if(split[1].toUpperCase().equals("NORMAL") || split[1].toUpperCase().equals("PVP")){
    	        					Type = split[1].toUpperCase();
    	        	        		Enabled.add("T");
    	        				}else{
    	        					p.sendMessage(ChatColor.RED + "Invalid Type");
	        						return false;
    	        				}
    	        			}
    					}
    				}
    				if(!Enabled.contains("N")){
						if (getConfig().getBoolean("Save_By_Default")){
							int Number = 1,Number1 = 2;
							Name = "Maze";
							// Find the first free "Maze<n>" name
							for(int i = Number;i<Number1;i++){
								if(!mazes.GetConfig().isSet(Name + Number)){
									Name = Name + Number;
		            				break;
								}
								Number1++;
								Number++;
							}
						}else{
							Name = null;
							sender.sendMessage(ChatColor.GREEN + "Name for maze not given, Maze won't be saved to Mazes.yml");
						}
    				}
    				// Defaults for keys left out: LEAVES walls, width 50, passage 1, height 5, and
    				// no roof or floor material.
    				if(!Enabled.contains("B")){
    					material = Material.LEAVES;
    				}
    				if(!Enabled.contains("W")){
    					Width = 50;
    				}
    				if(!Enabled.contains("P")){
    					Passage = 1;
    				}
    				if(!Enabled.contains("H")){
    					Height = 5;
    				}
    				if(!Enabled.contains("R")){
    	        		roof = null;
    				}
    				if(!Enabled.contains("F")){
    	        		floor = null;
    				}
    				if(Width < 6){
    					sender.sendMessage(ChatColor.RED + "Width cant be less then 6!");
    					return false;
    				}
    				// The passage may be at most Width/4 + 1 under integer division; for width 50
    				// that is 13, and for width 6 it is 2.
    				if((Width/4) + 1 < (Passage)){
    					sender.sendMessage(ChatColor.RED + "Passge to small for width!");
    					return false;
    				}
    				// Width is already at least 6 here, so this test rejects a zero or negative
    				// passage or height.
    				if(Height > 0 && Width > 0 && Passage > 0){
    					// The player's Y, truncated to an int, must be above 1 when a floor
    					// material is given.
    					if((int)l.getY() <= 1 && Enabled.contains("F")){
    						sender.sendMessage(ChatColor.RED + "Maze cannot have floor whilst at Y:1");
        					return false;
    					}
    					
    					// A roof with height 1 only sends a notice; the command still goes on to
    					// build the maze.
    					if (Height == 1 && Enabled.contains("R")){
    						sender.sendMessage(ChatColor.GREEN + "Height cannot be 1 and have a roof.");
    						sender.sendMessage(ChatColor.GREEN + "But that's okay, we will adjust the roof.");
    					}
    					
    					// The entry is written only now, once every argument has been checked.
    					if(Name != null){
    						// Clearing the section first drops older keys under that name before
    						// Creator and a Created_On time in the format pattern above are
    						// written.
    						mazes.GetConfig().set(Name, null);
    						mazes.GetConfig().set(Name + ".Creator", p.getName());
    						mazes.GetConfig().set(Name + ".Created_On", format.format(now));
    						mazes.SaveConfig();
    						mazes.ReloadConfig();
    					}
    					// Gen172Plus takes no name or type, so those two values reach only the
    					// older generator.
    					if(version >= 172){
    						Gen172Plus.Gen(material,l,Width,Passage,Height,roof,floor);
    					}else{
    						Gen172Pre.Gen(Name,Type,material,l,Width,Passage,Height,roof,floor);
    					}
	    	        	sender.sendMessage(ChatColor.GREEN + "[MazeGenerator] Maze " + Name + " has been created!");
	    				return true;
    				}else{
    					sender.sendMessage(ChatColor.RED + "Numbers cant be less then 1!");
    					return false;
    				}
    			}
    		}
    	}		
        return false;  
    }
}
