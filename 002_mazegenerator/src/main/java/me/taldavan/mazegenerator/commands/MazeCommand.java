/*
 * Handles every subcommand of the plugin's maze command: it checks permissions, reads the
 * arguments, and then calls MazeManager and GeneratorManager to list, select, create, edit, load,
 * unload, delete or build mazes. The sender needs the admin permission first, and most subcommands
 * also check a permission of their own. State shared across calls lives in MazeManager as each
 * player's selected maze: "select" or "new" sets it, and "edit", "delete" and "create" read it.
 * Each handled path returns true on success or after printing help, and false on a refused or bad
 * request.
 */
package me.taldavan.mazegenerator.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.taldavan.mazegenerator.AbstractCommand;
import me.taldavan.mazegenerator.MazeGenerator;
import me.taldavan.mazegenerator.generator.Generator;
import me.taldavan.mazegenerator.generator.GeneratorManager;
import me.taldavan.mazegenerator.maze.Maze;
import me.taldavan.mazegenerator.maze.MazeManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command handler for the maze subcommands; it keeps no fields, so all state between calls is held
 * by the manager singletons.
 */
public class MazeCommand extends AbstractCommand{
	/**
	 * The constructor calls register() itself, so building an instance is enough to make the
	 * command available; it should not be registered a second time elsewhere.
	 */
	public MazeCommand(String command, String usage, String description){
		super(command, usage, description);
		this.register();
	}
	
	/**
	 * Dispatches on args[0] and then on deeper arguments through nested switches. Every case body
	 * returns on every path, so no case falls through into the next; only an unrecognised args[0]
	 * reaches the shared help at the end.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label ,String[] args) {
		// Without the admin permission the command fails silently, before even the help is shown.
		// Subcommands that check their own node therefore need both permissions.
		if(!sender.hasPermission("mazegenerator.admin")){
			return false;
		}
		// A bare command prints the top-level help and counts as success; this list includes
		// "generator", which the fallback help at the end does not.
		if(args.length == 0){
			sender.sendMessage("===========[ Maze Generator Commands ]===========");
			sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" create");
			sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" info");
			sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" list");
			sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit <args>");
			sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" info <maze>");
			sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" select <maze>");
			sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" new <name>");
			sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" delete <name>");
			sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" load <maze>");
			sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" unload <maze>");
			sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" generator <args>");
			return true;
		} else{
			// Subcommand names are lower-cased first, so "LIST" and "List" both match "list".
			switch(args[0].toLowerCase()){
				case "list":{
					// Groups come from listMazes as a map of group name to maze names; this
					// subcommand checks only the admin permission and also works from the console.
					Map<String, List<String>> l = MazeManager.getInstance().listMazes();
					for(String name : l.keySet()){
						String list = l.get(name).toString();
						// List.toString gives "[a, b]", and the substring strips the outer
						// brackets. For example ["m1","m2"] becomes "[m1, m2]", which becomes "m1,
						// m2". An empty list gives "[]", which becomes "", so "none" is printed in
						// italics instead.
						if(list.substring(1, list.length()-1).length()!=0)sender.sendMessage("["+name+"] "+list.substring(1, list.length()-1));
						else sender.sendMessage("["+name+"] " + ChatColor.ITALIC + "none");
					}
					return true;
				}
				case "edit":{
					// The edit permission is checked on top of the admin permission already passed
					// above.
					if(!sender.hasPermission("mazegenerator.edit")){
						sender.sendMessage("You dont have the required permissions to run this command");
						return false;
					}
					// Unlike "select" and "new", the player check comes before the help check, so
					// console senders get the player-only error even for "edit" alone.
					if(!(sender instanceof Player)){
						sender.sendMessage("Command can only be run by players");
						return false;
					}
					if(args.length == 1){
						sender.sendMessage("===========[ Maze Generator Edit ]===========");
						sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit add <args>");
						sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit set <args>");
						return true;
					}
					// The selected maze is looked up only after the bare "edit" help, so that help
					// works with no selection. Every add and set branch below then acts on this
					// maze.
					Maze m = MazeManager.getInstance().getPlayerSelectedMaze((Player)sender);
					if(m==null){
						sender.sendMessage("[MazeGen] You have not selected a maze");
						return false;
					}
					switch(args[1].toLowerCase()){
						case "add":{
							if(args.length == 2){
								sender.sendMessage("===========[ Maze Generator Edit:Add ]===========");
								sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit add inner <Material>");
								sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit add outer <Material>");
								sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit add floor <Material>");
								sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit add roof <Material>");
								return true;
							} else {
								// The four block kinds share one pattern: with no material
								// argument they print usage, otherwise they parse the material and
								// add it to the matching list of the selected maze.
								switch(args[2].toLowerCase()){
									case "inner":{
										if(args.length == 3){
											sender.sendMessage("===========[ Maze Generator Edit:Add:Inner ]===========");
											sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit add inner <Material>");
											return true;
										} else {
											try {
												// A material may carry a data value as "NAME:value".
												// For example "wool:14" calls
												// Material.valueOf("WOOL") with data 14. Text after
												// a second colon is ignored ("a:1:2" uses 1), and
												// "wool:" splits to a single element, so index 1
												// throws.
												if(args[3].contains(":")){
													m.addInnerBlock(Material.valueOf(args[3].split(":")[0].toUpperCase()), Integer.parseInt(args[3].split(":")[1]));
												} else {
													m.addInnerBlock(Material.valueOf(args[3].toUpperCase()));
												}
											} catch (Exception e) {
												sender.sendMessage("[MazeGen] Unknown material " + args[3].toUpperCase());
												return false;
											}
											// The success message echoes the argument as typed
											// here and for outer blocks, but upper-cased for floor
											// and roof.
											sender.sendMessage("[MazeGen] Material " + args[3] + " added to inner blocks");
											return true;
										}
									}
									case "outer":{
										if(args.length == 3){
											sender.sendMessage("===========[ Maze Generator Edit:Add:Outer ]===========");
											sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit add outer <Material>");
											return true;
										} else {
											try {
												if(args[3].contains(":")){
													m.addOuterBlock(Material.valueOf(args[3].split(":")[0].toUpperCase()), Integer.parseInt(args[3].split(":")[1]));
												} else {
													m.addOuterBlock(Material.valueOf(args[3].toUpperCase()));
												}
											} catch (Exception e) {
												sender.sendMessage("[MazeGen] Unknown material " + args[3].toUpperCase());
												return false;
											}
											sender.sendMessage("[MazeGen] Material " + args[3] + " added to outer blocks");
											return true;
										}
									}
									case "floor":{
										if(args.length == 3){
											sender.sendMessage("===========[ Maze Generator Edit:Add:Floor ]===========");
											sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit add floor <Material>");
											return true;
										} else {
											try {
												if(args[3].contains(":")){
													m.addFloorBlock(Material.valueOf(args[3].split(":")[0].toUpperCase()), Integer.parseInt(args[3].split(":")[1]));
												} else {
													m.addFloorBlock(Material.valueOf(args[3].toUpperCase()));
												}
											} catch (Exception e) {
												sender.sendMessage("[MazeGen] Unknown material " + args[3].toUpperCase());
												return false;
											}
											sender.sendMessage("[MazeGen] Material " + args[3].toUpperCase() + " added to floor blocks");
											return true;
										}
									}
									case "roof":{
										if(args.length == 3){
											sender.sendMessage("===========[ Maze Generator Edit:Add:Roof ]===========");
											sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit add roof <Material>");
											return true;
										} else {
											try {
												if(args[3].contains(":")){
													m.addRoofBlock(Material.valueOf(args[3].split(":")[0].toUpperCase()), Integer.parseInt(args[3].split(":")[1]));
												} else {
													m.addRoofBlock(Material.valueOf(args[3].toUpperCase()));
												}
											} catch (Exception e) {
												sender.sendMessage("[MazeGen] Unknown material " + args[3].toUpperCase());
												return false;
											}
											sender.sendMessage("[MazeGen] Material " + args[3].toUpperCase() + " added to roof blocks");
											return true;
										}
									}
									// An unknown block kind prints the add help and returns false,
									// unlike the bare "edit add", which returns true.
									default:{
										sender.sendMessage("===========[ Maze Generator Edit:Add ]===========");
										sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit add inner <Material>");
										sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit add outer <Material>");
										sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit add floor <Material>");
										sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit add roof <Material>");
										return false;
									}
								}
							}
						}
						case "set":{
							if(args.length == 2){
								sender.sendMessage("===========[ Maze Generator Edit:Set ]===========");
								sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit set height <int>");
								sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit set path <int>");
								sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit set width <int>");
								return true;
							} else {
								switch(args[2].toLowerCase()){
									case "height":{
										if(args.length == 3){
											sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit set height <int>");
											return true;
										}
										// The value is parsed as a plain int and passed to
										// setHeight unchanged; this method applies no bound, so
										// zero or negative numbers go through. Path and width
										// below follow the same steps.
										int height;
										try {
											height = Integer.parseInt(args[3]);
										} catch (NumberFormatException e) {
											sender.sendMessage("[MazeGen] "+args[3]+" isn't a number");
											return false;
										}
										m.setHeight(height);
										sender.sendMessage("[MazeGen] Set height to "+height);
										return true;
									}
									case "path":{
										if(args.length == 3){
											sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit set path <int>");
											return true;
										}
										int path;
										try {
											path = Integer.parseInt(args[3]);
										} catch (NumberFormatException e) {
											sender.sendMessage("[MazeGen] "+args[3]+" isn't a number");
											return false;
										}
										m.setPath(path);
										sender.sendMessage("[MazeGen] Set path to "+path);
										return true;
									}
									case "width":{
										if(args.length == 3){
											sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit set width <int>");
											return true;
										}
										int width;
										try {
											width = Integer.parseInt(args[3]);
										} catch (NumberFormatException e) {
											sender.sendMessage("[MazeGen] "+args[3]+" isn't a number");
											return false;
										}
										m.setWidth(width);
										sender.sendMessage("[MazeGen] Set width to "+width);
										return true;
									}
									// An unknown property name prints the set help and fails.
									default:{
										sender.sendMessage("===========[ Maze Generator Edit:Set ]===========");
										sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit set height <int>");
										sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit set path <int>");
										sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit set width <int>");
										return false;
									}
								}
							}
						}
						// An edit action other than "add" or "set" prints the edit help and fails.
						// The selected-maze check above has already run by this point, so with no
						// selection the sender sees the selection error instead.
						default:{
							sender.sendMessage("===========[ Maze Generator Edit ]===========");
							sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit add <args>");
							sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit set <args>");
							return false;
						}
					}
				}
				case "select":{
					if(!sender.hasPermission("mazegenerator.select")){
						sender.sendMessage("You dont have the required permissions to run this command");
						return false;
					}
					// Help is shown before the player check, so console senders can still read the
					// usage.
					if(args.length == 1){
						sender.sendMessage("===========[ Maze Generator Select ]===========");
						sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" select <maze>");
						return true;
					}
					if(!(sender instanceof Player)){
						sender.sendMessage("Command can only be run by players");
						return false;
					}
					// The maze is resolved by name through MazeManager; an unknown name fails
					// without changing the current selection.
					Maze m = MazeManager.getInstance().getMaze(args[1]);
					if(m==null){
						sender.sendMessage("[MazeGen] Unknown maze");
						return false;
					}
					// On success the selection is stored for this player, but no confirmation
					// message is sent.
					MazeManager.getInstance().setPlayerSelectedMaze((Player)sender, m);
					return true;
				}
				case "info":{
					// With no maze name, a player's selected maze is shown. The console, or a
					// player with nothing selected, gets the usage and a false result.
					if(args.length == 1){
						if(sender instanceof Player){
							Maze m = MazeManager.getInstance().getPlayerSelectedMaze((Player)sender);
							if(m==null){
								sender.sendMessage("===========[ Maze Generator Info ]===========");
								sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" info <maze>");
								return false;
							}
							// Prints the block lists with their own toString, followed by the size
							// settings, the date and the raw stored location; the named-maze
							// branch below prints the same lines.
							sender.sendMessage("===========[ Maze Generator Info ]===========");
							sender.sendMessage("Maze " + m.getName() + " info");
							sender.sendMessage("InnerBlocks : " + m.getInnerBlocks().toString());
							sender.sendMessage("OuterBlocks : " + m.getOuterBlocks().toString());
							sender.sendMessage("FloorBlocks : " + m.getFloorBlocks().toString());
							sender.sendMessage("RoofBlocks : " + m.getRoofBlocks().toString());
							sender.sendMessage("Height : " + m.getHeight());
							sender.sendMessage("Width : " + m.getWidth());
							sender.sendMessage("Path : " + m.getPath());
							sender.sendMessage("Date : " + m.getDate());
							sender.sendMessage("Location : " + m.getRawLocation());
							return true;
						}
						sender.sendMessage("===========[ Maze Generator Info ]===========");
						sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" info <maze>");
						return false;
					}
					// With a name given, the maze is looked up by name, so this form also works
					// from the console.
					Maze m = MazeManager.getInstance().getMaze(args[1]);
					if(m==null){
						sender.sendMessage("[MazeGen] Unknown maze " + args[1]);
						return false;
					}
					sender.sendMessage("===========[ Maze Generator Info ]===========");
					sender.sendMessage("Maze " + m.getName() + " info");
					sender.sendMessage("InnerBlocks : " + m.getInnerBlocks().toString());
					sender.sendMessage("OuterBlocks : " + m.getOuterBlocks().toString());
					sender.sendMessage("FloorBlocks : " + m.getFloorBlocks().toString());
					sender.sendMessage("RoofBlocks : " + m.getRoofBlocks().toString());
					sender.sendMessage("Height : " + m.getHeight());
					sender.sendMessage("Width : " + m.getWidth());
					sender.sendMessage("Path : " + m.getPath());
					sender.sendMessage("Date : " + m.getDate());
					sender.sendMessage("Location : " + m.getRawLocation());
					return true;
				}
				case "new":{
					if(!sender.hasPermission("mazegenerator.new")){
						sender.sendMessage("You dont have the required permissions to run this command");
						return false;
					}
					if(args.length == 1){
						sender.sendMessage("===========[ Maze Generator New ]===========");
						sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" new <name>");
						return true;
					}
					if(!(sender instanceof Player)){
						sender.sendMessage("Command can only be run by players");
						return false;
					}
					// Names must be unused; getMaze returning a maze means the name is taken and
					// nothing is created.
					Maze m = MazeManager.getInstance().getMaze(args[1]);
					if(m!=null){
						sender.sendMessage("[MazeGen] Maze with that name already exists");
						return false;
					}
					// The new maze is placed at the sender's current location and then selected at
					// once, so a following "edit" or "create" acts on it without a "select".
					m = MazeManager.getInstance().createNewMaze(args[1], ((Player)sender).getLocation());
					MazeManager.getInstance().setPlayerSelectedMaze((Player)sender, m);
					sender.sendMessage("[MazeGen] Maze " + args[1] + " created");
					return true;
				}
				case "delete":{
					if(!sender.hasPermission("mazegenerator.delete")){
						sender.sendMessage("You dont have the required permissions to run this command");
						return false;
					}
					if(!(sender instanceof Player)){
						sender.sendMessage("Command can only be run by players");
						return false;
					}
					// This acts on the sender's selected maze; arguments after "delete" are not
					// read.
					Maze m = MazeManager.getInstance().getPlayerSelectedMaze((Player)sender);
					if(m==null){
						sender.sendMessage("[MazeGen] You have not selected a maze");
						return false;
					}
					// deleteMaze receives the maze name and the player; no message is sent from
					// here.
					MazeManager.getInstance().deleteMaze(m.getName(), (Player)sender);
					return true;
				}
				case "create": {
					if(!sender.hasPermission("mazegenerator.create")){
						sender.sendMessage("You dont have the required permissions to run this command");
						return false;
					}
					if(!(sender instanceof Player)){
						sender.sendMessage("Command can only be run by players");
						return false;
					}
					Maze m = MazeManager.getInstance().getPlayerSelectedMaze((Player)sender);
					if(m==null){
						sender.sendMessage("[MazeGen] You have not selected a maze");
						return false;
					}
					// A fresh generator is obtained for the selected maze, and the sender is
					// attached before generateMaze is called.
					Generator genny = GeneratorManager.getInstance().newGenerator(m);
					genny.setPlayer((Player)sender);
					// A failure while generating is shown to the sender as its message text, or as
					// the exception where it has none, and the command fails.
					try {
						genny.generateMaze();
					} catch (Exception e) {
						sender.sendMessage(e.getMessage() != null ? e.getMessage() : e.toString());
						return false;
					}
					return true;
				}
				case "load":{
					if(!sender.hasPermission("mazegenerator.load")){
						sender.sendMessage("You dont have the required permissions to run this command");
						return false;
					}
					if(args.length == 1){
						sender.sendMessage("===========[ Maze Generator Load ]===========");
						sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" load <name>");
						return true;
					}
					// Loading is by name with no player check, so the console can run it. A false
					// result covers both a maze that is already loaded and one that is not found.
					if(!MazeManager.getInstance().loadMaze(args[1])){
						sender.sendMessage("[MazeGen] Maze "+args[1]+" already loaded or doesn't exist");
						return false;
					}
					sender.sendMessage("[MazeGen] Maze loaded");
					return true;
					
				}
				case "unload":{
					if(!sender.hasPermission("mazegenerator.unload")){
						sender.sendMessage("You dont have the required permissions to run this command");
						return false;
					}
					if(args.length == 1){
						sender.sendMessage("===========[ Maze Generator Unload ]===========");
						sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" unload <name>");
						return true;
					}
					// A false result from unloadMaze is reported as an unknown maze.
					if(!MazeManager.getInstance().unloadMaze(args[1])){
						sender.sendMessage("[MazeGen] Unknown maze " + args[1]);
						return false;
					}
					sender.sendMessage("[MazeGen] Maze unloaded");
					return true;
				}
				case "generator":{
					if(!sender.hasPermission("mazegenerator.generator")){
						sender.sendMessage("You dont have the required permissions to run this command");
						return false;
					}
					if(args.length == 1){
						sender.sendMessage("===========[ Maze Generator Generator ]===========");
						sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" generator list");
						sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" generator set <args>");
						return true;
					}
					// Generator actions are matched case-insensitively, like the top-level
					// subcommand.
					switch(args[1].toLowerCase()){
						case "list":{
							List<String> started = new ArrayList<String>();
							List<String> unstarted = new ArrayList<String>();
							// Running generators are split by hasStarted into two lists of maze
							// names; each list is then printed with the same bracket-stripping
							// trick used by "list".
							for(Generator genny : GeneratorManager.getInstance().getGenerators()){
								if(genny.hasStarted()){
									started.add(genny.getMaze().getName());
								} else{
									unstarted.add(genny.getMaze().getName());
								}
							}
							String startedNames = started.toString();
							String unstartedNames = unstarted.toString();
							if(startedNames.substring(1, startedNames.length()-1).length()!=0) sender.sendMessage("[Started] "+startedNames.substring(1, startedNames.length()-1));
							else sender.sendMessage("[Started] " + ChatColor.ITALIC + "none");
							if(unstartedNames.substring(1, unstartedNames.length()-1).length()!=0) sender.sendMessage("[Unstarted] "+unstartedNames.substring(1, unstartedNames.length()-1));
							else sender.sendMessage("[Unstarted] " + ChatColor.ITALIC + "none");
							return true;
						}
						// "set" currently accepts only "bps"; any other key falls to the default
						// help.
						case "set":{
							if(args.length == 2){
								sender.sendMessage("===========[ Maze Generator Generator:Set ]===========");
								sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" generator set bps <int>");
								return true;
							} else{
								switch(args[2].toLowerCase()){
									case "bps":{
										if(args.length == 3){
											sender.sendMessage("===========[ Maze Generator Generator:Set:Bps ]===========");
											sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" generator set bps <int>");
											return true;
										} else {
											int bps;
											try {
												// Any parse failure, not only NumberFormatException,
												// is reported as not a number. The parsed value goes
												// to setBPS with no range applied here.
												bps = Integer.parseInt(args[3]);
											} catch (Exception e) {
												sender.sendMessage("[MazeGen] "+args[3]+" isn't a number");
												return false;
											}
											// The limit is stored on the GeneratorManager
											// singleton, so it applies to all generators, not only
											// to one maze.
											GeneratorManager.getInstance().setBPS(bps);
											sender.sendMessage("[MazeGen] Max BPS set to " + bps);
											return true;
										}
									}
									default:{
										sender.sendMessage("===========[ Maze Generator Generator:Set ]===========");
										sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" generator set bps <int>");
										return false;
									}
								}
							}
						}
						// An unknown generator action prints the generator help and fails.
						default:{
							sender.sendMessage("===========[ Maze Generator Generator ]===========");
							sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" generator list");
							sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" generator set <args>");
							return false;
						}
					}
				}
			}
		}
		// Reached only when args[0] matched no case. It repeats the top-level help, without the
		// "generator" line, and returns false.
		sender.sendMessage("===========[ Maze Generator Commands ]===========");
		sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" create");
		sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" info");
		sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" list");
		sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" edit <args>");
		sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" info <maze>");
		sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" select <maze>");
		sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" new <name>");
		sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" delete <name>");
		sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" load <maze>");
		sender.sendMessage("/"+MazeGenerator.getInstance().getCommand()+" unload <maze>");
		return false;
	}

}
