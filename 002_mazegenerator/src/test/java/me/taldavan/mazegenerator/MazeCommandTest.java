/*
 * Tests the second plugin's /maze subcommands end to end. A fresh server over a temporary folder
 * is started before each test, command lines are dispatched as Steve, and the tests check the
 * messages he gets, the blocks in the world and the files under the plugin's mazes folder. A maze
 * is built up in steps: new makes it and selects it, edit changes the selected maze, and create
 * starts a generator that places blocks over later ticks, so tests call tickUntilIdle before
 * looking at the world. The generator test checks how the BPS is shared and that unload stops a
 * running generator. The delete test calls start a second time over the same folder to check what
 * a restart loads back.
 */
package me.taldavan.mazegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MazeCommandTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private Player steve;
	private World world;

	@Before
	public void start() throws Exception {
		// Also called in the middle of a test, where a new server over the same folder reads back
		// the maze files already saved.
		server = new Server(folder.getRoot());
		server.load(getClass().getClassLoader());
		steve = server.getPlayer("Steve");
		world = server.getWorld("world");
	}

	private List<String> run(String line) {
		int before = steve.getMessages().size();
		server.dispatch(steve, line);
		// Only the messages added by this dispatch; the copy stays fixed when later commands add
		// more.
		return new ArrayList<String>(steve.getMessages().subList(before, steve.getMessages().size()));
	}

	/** Runs the line as Steve and checks that one of the messages he gets ends with that text. */
	private void assertSaid(String line, String text) {
		assertTrue(line + " did not say " + text, said(run(line), text) >= 0);
	}

	/**
	 * Gives the index of the first message ending with the text, or -1, so tests can compare the
	 * order of two messages.
	 */
	private int said(List<String> messages, String text) {
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).endsWith(text)) {
				return i;
			}
		}
		return -1;
	}

	/** A new maze at Steve's location, 10 wide, 3 high, with a path of 1, ready to build. */
	private void newMaze(String name, String roof) {
		run("/maze new " + name);
		run("/maze edit add inner STONE");
		run("/maze edit add outer BRICK");
		// WOOL:14 gives the floor blocks a data value, which assertMaze checks.
		run("/maze edit add floor WOOL:14");
		if (roof != null) {
			run("/maze edit add roof " + roof);
		}
		run("/maze edit set width 10");
		run("/maze edit set height 3");
		run("/maze edit set path 1");
	}

	private Material at(int x, int y, int z) {
		return world.getBlockAt(x, y, z).getType();
	}

	/** The maze of newMaze built around x0, 0: floor, outer walls, roof or none, inner walls, all open cells joined. */
	private void assertMaze(int x0, boolean roof) {
		// With a roof the walls fill Y 64 to 66 and the glass roof sits at 67; without one the
		// walls take 67 too, and 68 must stay air.
		int top = roof ? 66 : 67;
		// Width 10 gives an 11-block ring from x0 - 5 to x0 + 5 and from Z -5 to 5.
		for (int a = -5; a <= 5; a++) {
			for (int y = 64; y <= top; y++) {
				assertEquals(Material.BRICK, at(x0 + a, y, -5));
				assertEquals(Material.BRICK, at(x0 + a, y, 5));
				assertEquals(Material.BRICK, at(x0 - 5, y, a));
				assertEquals(Material.BRICK, at(x0 + 5, y, a));
			}
			for (int b = -5; b <= 5; b++) {
				Block floor = world.getBlockAt(x0 + a, 63, b);
				assertEquals(Material.WOOL, floor.getType());
				assertEquals(14, floor.getData());
				assertEquals(roof ? Material.GLASS : Material.AIR, at(x0 + a, 67 + (roof ? 0 : 1), b));
			}
			// One block outside the west and north walls stays air.
			assertEquals(Material.AIR, at(x0 + a, 64, -6));
			assertEquals(Material.AIR, at(x0 - 6, 64, a));
		}
		Set<String> open = new HashSet<String>();
		// The interior is 9 by 9, 81 cells, so fewer than 81 open means there are inner walls.
		for (int x = -4; x <= 4; x++) {
			for (int z = -4; z <= 4; z++) {
				if (at(x0 + x, 64, z) == Material.AIR) {
					open.add(x + "," + z);
				}
			}
		}
		assertTrue("inner walls", open.size() < 81);
		Set<String> reached = new HashSet<String>();
		Deque<String> todo = new ArrayDeque<String>();
		// Flood fill from one open cell; it passes only if every open cell is reached.
		todo.add(open.iterator().next());
		while (!todo.isEmpty()) {
			String cell = todo.pop();
			if (open.contains(cell) && reached.add(cell)) {
				int x = Integer.parseInt(cell.split(",")[0]), z = Integer.parseInt(cell.split(",")[1]);
				todo.add((x + 1) + "," + z);
				todo.add((x - 1) + "," + z);
				todo.add(x + "," + (z + 1));
				todo.add(x + "," + (z - 1));
			}
		}
		assertEquals(open, reached);
	}

	@Test
	public void mazeAloneSendsTheHelp() {
		List<String> help = run("/maze");
		// Twelve help lines, the last being the generator usage.
		assertEquals(12, help.size());
		assertEquals("/maze generator <args>", help.get(11));
	}

	@Test
	public void editsShowInInfo() {
		assertSaid("/maze new Alpha", "Maze Alpha created");
		assertSaid("/maze edit add inner STONE", "Material STONE added to inner blocks");
		// The reply echoes the text as typed, but info shows it stored as WOOL:3.
		assertSaid("/maze edit add inner wool:3", "Material wool:3 added to inner blocks");
		run("/maze edit add outer BRICK");
		run("/maze edit add floor GLASS");
		run("/maze edit add roof LOG:2");
		assertSaid("/maze edit set width 12", "Set width to 12");
		run("/maze edit set height 4");
		run("/maze edit set path 2");
		run("/maze new Beta");
		// new Beta selected Beta, so info with no name shows Beta until Alpha is selected again.
		assertSaid("/maze info", "Maze Beta info");
		run("/maze select Alpha");
		List<String> info = run("/maze info");
		assertEquals("InnerBlocks : [STONE, WOOL:3]", info.get(2));
		assertEquals("OuterBlocks : [BRICK]", info.get(3));
		assertEquals("FloorBlocks : [GLASS]", info.get(4));
		assertEquals("RoofBlocks : [LOG:2]", info.get(5));
		assertEquals("Height : 4", info.get(6));
		assertEquals("Width : 12", info.get(7));
		assertEquals("Path : 2", info.get(8));
		// The location is kept as world,x,y,z from Steve's position, 0.5, 64.0, 0.5.
		assertEquals("Location : world,0.5,64.0,0.5", info.get(10));
		assertEquals(info.subList(1, 11), run("/maze info Alpha").subList(1, 11));
	}

	@Test
	public void listLoadAndUnload() {
		run("/maze new Alpha");
		run("/maze new Beta");
		assertEquals("[Loaded] Alpha, Beta", run("/maze list").get(0));
		assertSaid("/maze unload Beta", "Maze unloaded");
		List<String> list = run("/maze list");
		assertEquals("[Loaded] Alpha", list.get(0));
		assertEquals("[Unloaded] Beta", list.get(1));
		assertSaid("/maze load Beta", "Maze loaded");
		// When every maze is loaded the Unloaded line shows an italic "none".
		assertEquals("[Unloaded] \u00A7onone", run("/maze list").get(1));
	}

	@Test
	public void createBuildsTheMazeOverTheTicks() {
		newMaze("Alpha", "GLASS");
		List<String> said = run("/maze create");
		// The messages come from the dispatch, but the blocks only appear as the ticks run.
		server.tickUntilIdle();
		assertTrue(said(said, "Alpha: Created Innards") >= 0);
		assertMaze(0, true);
		// Without a roof the walls reach its layer, and "Creating wall-1" comes before "Created Wall-1".
		steve.teleport(new Location(world, 50.5, 64, 0.5));
		newMaze("Beta", null);
		said = run("/maze create");
		server.tickUntilIdle();
		assertMaze(50, false);
		assertTrue(said(said, "Beta: Creating wall-1 @ 1000BPS") < said(said, "Beta: Created Wall-1"));
		// An odd width from the west half of a block keeps the inner walls on the outer walls' grid.
		steve.teleport(new Location(world, 100.2, 64, 0.2));
		newMaze("Gamma", null);
		run("/maze edit set width 11");
		run("/maze create");
		server.tickUntilIdle();
		// The ring checked is the same one as for width 10, running from 95 to 105.
		assertMaze(100, false);
	}

	@Test
	public void generatorsShareTheBpsAndUnloadStopsOne() {
		// Both mazes start under 100 BPS, so each of the two started generators gets 100 / 2 = 50.
		assertSaid("/maze generator set bps 100", "Max BPS set to 100");
		newMaze("Alpha", null);
		run("/maze create");
		steve.teleport(new Location(world, 50.5, 64, 0.5));
		newMaze("Beta", null);
		List<String> said = run("/maze create");
		assertTrue(said(said, "Alpha: Set BPS to 50BPS") >= 0);
		assertTrue(said(said, "Beta: Set BPS to 50BPS") >= 0);
		assertEquals("[Started] Alpha, Beta", run("/maze generator list").get(0));
		// Unloading Beta stops its generator, which is then listed as unstarted.
		assertSaid("/maze unload Beta", "Beta: Stopped");
		List<String> list = run("/maze generator list");
		assertEquals("[Started] Alpha", list.get(0));
		assertEquals("[Unstarted] Beta", list.get(1));
		server.tickUntilIdle();
		assertMaze(0, false);
		// Beta's east wall would be at X 55; it stays air because Beta never ran a tick.
		assertEquals(Material.AIR, at(55, 64, 0));
	}

	@Test
	public void deleteClearsTheMazeAndARestartFindsTheSavedOnes() throws Exception {
		newMaze("Alpha", "GLASS");
		run("/maze create");
		server.tickUntilIdle();
		newMaze("Beta", null);
		run("/maze select Alpha");
		// Deletes the selected maze, Alpha, and clears its blocks over the following ticks.
		assertSaid("/maze delete", "Maze Alpha deleted");
		server.tickUntilIdle();
		for (int x = -5; x <= 5; x++) {
			for (int z = -5; z <= 5; z++) {
				// Every layer from the floor at 63 to the roof at 67 must be cleared.
				for (int y = 63; y <= 67; y++) {
					assertEquals(Material.AIR, at(x, y, z));
				}
			}
		}
		assertEquals("[Loaded] Beta", run("/maze list").get(0));
		assertFalse(new File(folder.getRoot(), "plugins/MazeGenerator/mazes/Alpha.yml").exists());
		// After the restart only Beta's file is left to load, and its floor data and path come
		// back from that file.
		start();
		assertEquals("[Loaded] Beta", run("/maze list").get(0));
		List<String> info = run("/maze info Beta");
		assertEquals("FloorBlocks : [WOOL:14]", info.get(4));
		assertEquals("Path : 1", info.get(8));
	}

	@Test
	public void refusals() {
		assertSaid("/maze create", "You have not selected a maze");
		assertSaid("/maze edit add inner STONE", "You have not selected a maze");
		assertSaid("/maze select Nope", "Unknown maze");
		assertSaid("/maze info Nope", "Unknown maze Nope");
		assertSaid("/maze load Nope", "Maze Nope already loaded or doesn't exist");
		assertSaid("/maze unload Nope", "Unknown maze Nope");
		run("/maze new Alpha");
		assertSaid("/maze new Alpha", "Maze with that name already exists");
		// The failure ends with the usage, as a failed command does.
		List<String> said = run("/maze create");
		assertTrue(said.get(0).endsWith("Maze configuration not complete"));
		// Two messages: the failure followed by the usage.
		assertEquals(2, said.size());
		assertSaid("/maze edit add inner FOO", "Unknown material FOO");
		assertSaid("/maze edit set width ten", "ten isn't a number");
		assertSaid("/maze generator set bps x", "x isn't a number");
		assertEquals("[Started] \u00A7onone", run("/maze generator list").get(0));
		newMaze("Gamma", null);
		// Gamma stands on the same block as Alpha, so they overlap even though Alpha's width is
		// still 0: 0 <= 10 / 2 + 0 on both X and Z.
		assertSaid("/maze create", "Gamma: Cannot create, overlaps maze Alpha");
		server.dispatch(server.getConsoleSender(), "maze new Delta");
		// new run from the console leaves no maze called Delta.
		assertSaid("/maze info Delta", "Unknown maze Delta");
		steve.setOp(false);
		// Without op, the reply is the registered usage with <command> replaced by maze.
		assertEquals("/maze [help|new|select|edit|info|list|create|delete|load|unload|generator]", run("/maze list").get(0));
	}
}
