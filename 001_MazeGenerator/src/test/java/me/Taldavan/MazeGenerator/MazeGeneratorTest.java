/*
 * Tests the first plugin's /maze create end to end. Each test may write config.yml into a
 * temporary folder, then starts a server on that folder with a game version in the "mc.version"
 * system property. It dispatches command lines as the player Steve, then checks the messages he
 * gets, the blocks placed in the world and the YAML left in the plugin's data folder. The two
 * create tests pick the version that decides between Gen172Plus and Gen172Pre, and tell them apart
 * by the width they build from an odd W:11. clearVersion removes the property after each test so
 * that the next start sees only its own.
 */
package me.Taldavan.MazeGenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MazeGeneratorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private Player steve;
	private World world;

	/**
	 * Resolves a name inside the plugin's data folder under the temporary root; dataFile("") is
	 * the folder itself, which writeConfig creates first.
	 */
	private File dataFile(String name) {
		return new File(folder.getRoot(), "plugins/MazeGenerator/" + name);
	}

	/**
	 * Must run before start so that the file is already there when the plugin enables.
	 */
	private void writeConfig(String yaml) throws Exception {
		dataFile("").mkdirs();
		Files.write(dataFile("config.yml").toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	private void start(String mcVersion) throws Exception {
		// Set before the server is made and loaded, so that loading sees the chosen version.
		System.setProperty("mc.version", mcVersion);
		server = new Server(folder.getRoot());
		server.load(getClass().getClassLoader());
		steve = server.getPlayer("Steve");
		world = server.getWorld("world");
	}

	@After
	public void clearVersion() {
		// A system property lasts for the whole JVM, so without this a later test could start with
		// this test's version.
		System.clearProperty("mc.version");
	}

	private List<String> run(String line) {
		int before = steve.getMessages().size();
		server.dispatch(steve, line);
		// Only the messages added by this dispatch are returned; a subList is a view of the list,
		// so it is copied before later commands add to it.
		return new ArrayList<String>(steve.getMessages().subList(before, steve.getMessages().size()));
	}

	/** Runs the line as Steve and checks that one of the messages he gets ends with that text. */
	private void assertSaid(String line, String text) {
		for (String message : run(line)) {
			if (message.endsWith(text)) {
				return;
			}
		}
		throw new AssertionError(line + " did not say " + text);
	}

	private Material at(int x, int y, int z) {
		return world.getBlockAt(x, y, z).getType();
	}

	@Test
	public void enablingWritesConfigsAndReplacesAnOldVersion() throws Exception {
		// An old Version with Save_By_Default true: after enabling, config.yml must read version
		// 1.0 and Save_By_Default false, so the old values are not kept.
		writeConfig("Version: '0.9'\nSave_By_Default: true\n");
		start("1.7.10");
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
		assertEquals("1.0", saved.getString("Version"));
		assertFalse(saved.getBoolean("Save_By_Default"));
		assertTrue(dataFile("mazes.yml").isFile());
	}

	@Test
	public void mazeAloneSendsUsage() throws Exception {
		start("1.7.10");
		List<String> said = run("/maze");
		assertTrue(said.get(0).endsWith("Correct usage: /maze create <args>"));
		// The usage runs to at least eight lines, the eighth naming the N: argument.
		assertTrue(said.get(7).endsWith("Available arg: N:<Name>"));
	}

	/** Outer walls at +-half from Steve, floor below, roof above, inner walls, all open cells joined. */
	private void assertMaze(int half, int height) {
		for (int a = -half; a <= half; a++) {
			for (int y = 64; y < 64 + height; y++) {
				assertEquals(Material.STONE, at(a, y, -half));
				assertEquals(Material.STONE, at(a, y, half));
				assertEquals(Material.STONE, at(-half, y, a));
				assertEquals(Material.STONE, at(half, y, a));
			}
			for (int b = -half; b <= half; b++) {
				assertEquals(Material.GLASS, at(a, 63, b));
				assertEquals(Material.GLASS, at(a, 64 + height, b));
				// The bottom and top walkable layers match in every column, so each inner wall
				// runs the full height.
				assertEquals(at(a, 64, b), at(a, 64 + height - 1, b));
			}
		}
		// Nothing is placed past the east wall or above the roof.
		assertEquals(Material.AIR, at(half + 1, 64, 0));
		assertEquals(Material.AIR, at(0, 64 + height + 1, 0));
		Set<String> open = new HashSet<String>();
		// The interior runs from 1 - half to half - 1, so (2 * half - 1) squared cells, 121 for
		// half 6; fewer open cells than that means at least one inner wall block.
		for (int x = 1 - half; x < half; x++) {
			for (int z = 1 - half; z < half; z++) {
				if (at(x, 64, z) == Material.AIR) {
					open.add(x + "," + z);
				}
			}
		}
		assertTrue("inner walls", open.size() < (2 * half - 1) * (2 * half - 1));
		Set<String> reached = new HashSet<String>();
		Deque<String> todo = new ArrayDeque<String>();
		// Flood fill from one open cell over its four neighbours, so open must hold at least one
		// cell.
		todo.add(open.iterator().next());
		while (!todo.isEmpty()) {
			String cell = todo.pop();
			// reached.add is false for a cell seen before, so each cell is expanded once and the
			// loop ends.
			if (open.contains(cell) && reached.add(cell)) {
				int x = Integer.parseInt(cell.split(",")[0]), z = Integer.parseInt(cell.split(",")[1]);
				todo.add((x + 1) + "," + z);
				todo.add((x - 1) + "," + z);
				todo.add(x + "," + (z + 1));
				todo.add(x + "," + (z - 1));
			}
		}
		// Equal only if every open cell joins the first one, so no part of the maze is shut off.
		assertEquals(open, reached);
	}

	@Test
	public void createBuildsAConnectedMazeWithGen172Plus() throws Exception {
		start("1.7.10");
		List<String> said = run("/maze create W:11 P:1 H:3 B:STONE F:GLASS R:GLASS");
		// Two messages: with no N: argument the created message names the maze null.
		assertEquals(2, said.size());
		assertTrue(said.get(1).endsWith("Maze null has been created!"));
		// Gen172Plus rounds an odd width up: 12 across.
		assertMaze(6, 3);
	}

	@Test
	public void createBeforeOneSevenTwoUsesGen172PreAndSavesTheNamedMaze() throws Exception {
		start("1.6.4");
		// A refused create saves nothing, so the name stays free.
		assertSaid("/maze create N:Alpha B:FOO", "Unkown Material!");
		assertSaid("/maze create W:11 P:1 H:3 B:STONE F:GLASS R:GLASS N:Alpha", "Maze Alpha has been created!");
		// Gen172Pre rounds an odd width down: 10 across.
		assertMaze(5, 3);
		YamlConfiguration mazes = YamlConfiguration.loadConfiguration(dataFile("mazes.yml"));
		assertEquals("Steve", mazes.getString("Alpha.Creator"));
		assertTrue(mazes.isSet("Alpha.Created_On"));
		assertEquals("NORMAL", mazes.getString("Alpha.Type"));
		assertEquals("world", mazes.getString("Alpha.Location.World"));
		// Y is kept as the text of a double, "64.0".
		assertEquals("64.0", mazes.getString("Alpha.Location.Y"));
		assertEquals("STONE", mazes.getString("Alpha.Materials.Walls"));
		assertEquals("GLASS", mazes.getString("Alpha.Materials.Roof"));
		// The width saved is the 10 that was built, not the 11 asked for.
		assertEquals(10, mazes.getInt("Alpha.Dimensions.Width"));
		assertEquals(1, mazes.getInt("Alpha.Dimensions.Passageways"));
		assertEquals(3, mazes.getInt("Alpha.Dimensions.Height"));
		// Alpha is now saved, so a second create with that name is refused.
		assertSaid("/maze create N:Alpha", "Maze with that name already exists.");
	}

	@Test
	public void saveByDefaultNamesUnnamedMazesInTurn() throws Exception {
		writeConfig("Version: '1.0'\nSave_By_Default: true\n");
		start("1.7.10");
		// With Save_By_Default true, unnamed mazes are given Maze1, then Maze2.
		assertSaid("/maze create W:6", "Maze Maze1 has been created!");
		assertSaid("/maze create W:6", "Maze Maze2 has been created!");
		assertEquals("Steve", YamlConfiguration.loadConfiguration(dataFile("mazes.yml")).getString("Maze2.Creator"));
	}

	@Test
	public void refusalsBuildNothing() throws Exception {
		start("1.7.10");
		// Each pair is an argument line and the end of the message it must bring; the scan at the
		// end checks that none of them built anything.
		String[][] refusals = { { "B:FOO", "Unkown Material!" }, { "W:5", "Width cant be less then 6!" },
				{ "W:10 P:4", "Passge to small for width!" }, { "H:0", "Numbers cant be less then 1!" },
				{ "W:abc", "Width Not a Number." }, { "P:x", "Passageway Not a Number." }, { "T:FOO", "Invalid Type" },
				{ "R:FOO", "Wrong Roof Material." }, { "F:FOO", "Wrong Floor Material." },
				{ "W", "Argument W has no value." } };
		for (String[] refusal : refusals) {
			assertSaid("/maze create " + refusal[0], refusal[1]);
		}
		// At Y 1 a floor is refused.
		steve.teleport(new Location(world, 0.5, 1, 0.5));
		assertSaid("/maze create F:GLASS", "Maze cannot have floor whilst at Y:1");
		// Without op, Steve lacks the permission and is refused.
		steve.setOp(false);
		assertSaid("/maze create", "You do not have the required permission to do this.");
		// A 53 by 53 block area from Y 0 to 70 must still be all air after every refusal.
		for (int x = -26; x <= 26; x++) {
			for (int z = -26; z <= 26; z++) {
				for (int y = 0; y <= 70; y++) {
					assertEquals(Material.AIR, at(x, y, z));
				}
			}
		}
	}
}
