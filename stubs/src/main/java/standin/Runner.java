// The stand-in server's runner (not a real Minecraft server): `java -jar bukkit-standin.jar <plugin jar>...`, run in
// the server folder. It loads each jar, ticks 20 times a second and, between ticks, takes the lines typed on standard
// input: a line that starts with '/' is Steve's command; any other is the console's (tp, map, op, deop, stop, or a
// plug-in command).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;

public class Runner {
	/**
	 * A new String object, so the == test below matches only this marker, never a typed line with
	 * the same text.
	 */
	private static final String END = new String("end of input");

	public static void main(String[] args) throws Exception {
		final Server server = new Server(new File("."));
		for (String jar : args) {
			// Each jar gets its own loader whose parent is the runner's, so plug-in classes link
			// against these stub Bukkit classes.
			server.load(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Runner.class.getClassLoader()));
		}
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		// Reading standard input blocks, so it runs on its own thread and hands lines over through
		// the queue while the main loop keeps ticking; END follows end of input or a read error.
		Thread reader = new Thread(new Runnable() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						lines.add(line);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				lines.add(END);
			}
		});
		// As a daemon, a reader still blocked in readLine does not keep the JVM alive after stop
		// returns from main.
		reader.setDaemon(true);
		reader.start();
		boolean ended = false;
		// Once input has ended, ticking goes on until no task is pending, so piped input still
		// sees its delayed tasks run.
		while (!ended || server.getScheduler().hasPendingTasks()) {
			// poll does not block: every line queued since the last tick is handled before the
			// next one.
			for (String line = lines.poll(); line != null; line = lines.poll()) {
				if (line == END) {
					ended = true;
				} else {
					try {
						// On stop, plug-ins are disabled at once; lines still queued and pending
						// tasks are dropped.
						if (!console(server, line.trim())) {
							server.disable();
							return;
						}
					} catch (NumberFormatException e) {
						System.out.println("[Server] Not a number: " + e.getMessage());
					}
				}
			}
			server.getScheduler().tick();
			// One tick per 50 ms sleep gives about 20 ticks a second, a little fewer since
			// handling lines adds time.
			Thread.sleep(50);
		}
		server.disable();
	}

	/** Runs one typed line; false for stop. */
	private static boolean console(Server server, String line) {
		Player steve = server.getPlayer("Steve");
		String[] words = line.split(" +");
		if (line.isEmpty()) {
			return true;
		} else if (line.startsWith("/")) {
			server.dispatch(steve, line);
		} else if (words[0].equals("stop")) {
			return false;
		} else if (words[0].equals("op") || words[0].equals("deop")) {
			steve.setOp(words[0].equals("op"));
			System.out.println("[Server] Steve is " + (words[0].equals("op") ? "op" : "no longer op"));
		} else if (words[0].equals("tp") && words.length != 4) {
			System.out.println("[Server] Usage: tp <x> <y> <z>");
		} else if (words[0].equals("tp")) {
			Location to = new Location(steve.getLocation().getWorld(), Double.parseDouble(words[1]), Double.parseDouble(words[2]),
					Double.parseDouble(words[3]));
			steve.teleport(to);
			System.out.println("[Server] Steve is at " + to.getX() + ", " + to.getY() + ", " + to.getZ());
		} else if (words[0].equals("map")) {
			Location at = steve.getLocation();
			// Radius 16 by default, giving 33 by 33 cells. With Steve at 0.5, 64, 0.5, that is X
			// and Z from -16 to 16 on layer 64.
			int radius = words.length > 1 ? Integer.parseInt(words[1]) : 16;
			int y = words.length > 2 ? Integer.parseInt(words[2]) : at.getBlockY();
			System.out.println("[Server] Layer Y " + y + ", X " + (at.getBlockX() - radius) + " to " + (at.getBlockX() + radius)
					+ " across, Z " + (at.getBlockZ() - radius) + " to " + (at.getBlockZ() + radius) + " down");
			for (int z = at.getBlockZ() - radius; z <= at.getBlockZ() + radius; z++) {
				StringBuilder row = new StringBuilder();
				for (int x = at.getBlockX() - radius; x <= at.getBlockX() + radius; x++) {
					// Each cell looked up is stored as a new AIR block in the in-memory world.
					boolean solid = at.getWorld().getBlockAt(x, y, z).getType() != Material.AIR;
					// Steve's own column shows '@' even where the block there is solid.
					row.append(x == at.getBlockX() && z == at.getBlockZ() ? '@' : solid ? '#' : '.');
				}
				System.out.println(row);
			}
		} else {
			// The console has every permission; an unknown word gets the unknown-command message.
			server.dispatch(server.getConsoleSender(), line);
		}
		return true;
	}
}
