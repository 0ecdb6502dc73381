/*
 * Builds a maze in a Bukkit world inside a box around the maze's location, and can also clear that
 * box. generateMaze checks the configuration and overlap. It then runs the stages in order:
 * setToAir, createFloor, createRoof when roof blocks exist, the four outer walls, then
 * createInnards, which divides a queue of chambers with inner walls that each keep one gap. Each
 * stage changes at most bps blocks per batch, then reschedules itself with a count of positions to
 * skip, and calls the next stage when its loop completes. The started flag and bps_current are
 * shared by every stage.
 */
package me.taldavan.mazegenerator.generator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import me.taldavan.mazegenerator.MazeGenerator;
import me.taldavan.mazegenerator.maze.Maze;
import me.taldavan.mazegenerator.maze.MazeManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class Generator{
	private Maze maze;
	/**
	 * Budget of blocks changed per batch; a stage pauses and reschedules once bps_current reaches
	 * it.
	 */
	private int bps;
	/**
	 * Blocks changed in the current batch. It is shared by all stages and not reset between them,
	 * so one batch can span the end of one stage and the start of the next.
	 */
	private int bps_current = 0;
	/**
	 * True while a run is in progress; every loop step checks it, so setting it false halts the
	 * work at the next position.
	 */
	private boolean started;
	private Location center;
	/**
	 * Work box in block coordinates, bounds inclusive, computed from the maze's location, width
	 * and height before generating or removing.
	 */
	private int minX, minY, minZ;
	private int maxX, maxY, maxZ;
	/**
	 * UUID of the player who gets progress messages, kept as a string; null until setPlayer is
	 * called.
	 */
	private String player;
	/**
	 * start holds when the run began; mili is reset at the top of each batch and used to size the
	 * delay before the next one.
	 */
	private long start, mili;

	public Generator(Maze maze){
		this.maze = maze;
	}

	/**
	 * Throws without changing state if a run is active. If the maze still isn't finished after
	 * check, this generator is removed from GeneratorManager before throwing.
	 */
	public void generateMaze() throws Exception{
		if(hasStarted()){
			throw new Exception("[MazeGen] Maze already being generated");
		}
		maze.check();
		if(!maze.isFinished()){
			GeneratorManager.getInstance().removeGenerator(this);
			throw new Exception("[MazeGen] Maze configuration not complete");
		}
		this.center = maze.getLocation();
		// Half the width is rounded down on each side of the center: width 21 at x 100 gives 90 to
		// 110, 21 columns, and width 20 gives the same 90 to 110. minY is one below the center,
		// the floor level, and maxY is height blocks above it.
		this.minX = center.getBlockX() - maze.getWidth() / 2;
		this.minY = center.getBlockY() - 1;
		this.minZ = center.getBlockZ() - maze.getWidth() / 2;
		this.maxX = center.getBlockX() + maze.getWidth() / 2;
		this.maxY = center.getBlockY() + maze.getHeight();
		this.maxZ = center.getBlockZ() + maze.getWidth() / 2;
		start();
	}

	public void setPlayer(Player player){
		this.player = player.getUniqueId().toString();
	}

	/**
	 * The loops read bps at every step, so a new value applies from the next budget check.
	 */
	public void setbps(int i){
		bps = i;
		sendMessage("[MazeGen] " + maze.getName() + ": Set BPS to " + bps + "BPS");
	}

	public boolean hasStarted(){
		return started;
	}

	public Maze getMaze(){
		return maze;
	}

	private void start(){
		started = true;
		GeneratorManager.getInstance().updateInt();
		sendMessage("[MazeGen] " + maze.getName() + ": Checking for overlapping ");
		// A non-null result is the reason shown to the player; nothing in the world has been
		// changed yet at this point.
		String reason = MazeManager.getInstance().isMazeOverlapping(maze);
		if(reason != null){
			sendMessage("[MazeGen] " + maze.getName() + ": Cannot create, " + reason);
			GeneratorManager.getInstance().removeGenerator(this);
			return;
		}
		sendMessage("[MazeGen] " + maze.getName() + ": Setting all to air @ " + bps + "BPS");
		mili = System.currentTimeMillis();
		start = mili;
		setToAir(0);
	}

	/**
	 * Only clears the flag; the running stage or its scheduled resumption sees it on its next step
	 * and returns without starting the next stage.
	 */
	public void stop(){
		if(started){
			started = false;
			sendMessage("[MazeGen] " + maze.getName() + ": Stopped");
		}
	}

	public void sendMessage(String message){
		try{
			// getPlayer returns null for an offline player; an unset or unparsable UUID string
			// throws and is swallowed, so in both cases the message is dropped.
			Player player = Bukkit.getPlayer(UUID.fromString(this.player));
			if(player != null){
				player.sendMessage(message);
			}
		}catch(Exception e){
		}
	}

	/**
	 * Recomputes the same box as generateMaze and clears it to air with no configuration or
	 * overlap checks, then finishes instead of building. It uses whatever bps was last set.
	 */
	public void removeMaze(){
		this.center = maze.getLocation();
		this.minX = center.getBlockX() - maze.getWidth() / 2;
		this.minY = center.getBlockY() - 1;
		this.minZ = center.getBlockZ() - maze.getWidth() / 2;
		this.maxX = center.getBlockX() + maze.getWidth() / 2;
		this.maxY = center.getBlockY() + maze.getHeight();
		this.maxZ = center.getBlockZ() + maze.getWidth() / 2;
		this.started = true;
		GeneratorManager.getInstance().updateInt();
		mili = System.currentTimeMillis();
		start = mili;
		sendMessage("[MazeGen] " + maze.getName() + ": Removing @ " + bps + "BPS");
		removeMaze(0);
	}

	/**
	 * Walks the box from maxX, maxZ and maxY downwards, turning each non-air block into air, and
	 * finishes the run when the walk completes.
	 */
	private void removeMaze(int count){
		mili = System.currentTimeMillis();
		int counter = 0;
		Location l = center.clone();
		for(int x = maxX; x >= minX; x--){
			l.setX(x);
			for(int z = maxZ; z >= minZ; z--){
				l.setZ(z);
				for(int y = maxY; y >= minY; y--){
					if(!started) return;
					if(bps_current >= bps){
						bps_current = 0;
						// counter counts every position visited, changed or not. The rescheduled call
						// skips the first count1 positions and resumes at the current one, which
						// has not been counted yet. The loop order must stay identical between
						// calls for this to land on the same position.
						final int count1 = counter;
						// The batch's elapsed time is rounded up to tenths of a second and the
						// delay fills the rest of a second at 20 ticks per second: 250 ms gives
						// 0.3 s and 20 - 6 = 14 ticks. A batch of one second or more gets the
						// minimum of one tick.
						double seconds = Math.ceil((System.currentTimeMillis() - mili) / 100.0) / 10.0;
						int delay = 0;
						if(seconds < 1){
							delay = 20 - (int) (20 * seconds);
						}
						if(delay == 0) delay = 1;
						// Resumes on the main server thread, where world changes are made, after
						// delay ticks; returning right after ends this call.
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MazeGenerator.getInstance(), new Runnable(){

							@Override
							public void run(){
								removeMaze(count1);
							}
						}, delay);
						return;
					}
					counter++;
					// Positions up to count were handled by earlier batches and are only counted
					// here.
					if(counter > count){
						l.setY(y);
						Block b = l.getBlock();
						// Only real changes count toward bps, so stretches of air are walked
						// without pausing.
						if(b.getType() != Material.AIR){
							bps_current++;
							b.setType(Material.AIR);
						}
					}
				}
			}
		}
		sendMessage("[MazeGen] " + maze.getName() + ": Removed");
		finish();
	}

	/**
	 * Same walk as removeMaze(int), clearing the box before anything is built; on completion it
	 * goes on to the floor instead of finishing.
	 */
	private void setToAir(int count){
		mili = System.currentTimeMillis();
		int counter = 0;
		Location l = center.clone();
		for(int x = maxX; x >= minX; x--){
			l.setX(x);
			for(int z = maxZ; z >= minZ; z--){
				l.setZ(z);
				for(int y = maxY; y >= minY; y--){
					if(!started) return;
					if(bps_current >= bps){
						bps_current = 0;
						final int count1 = counter;
						double seconds = Math.ceil((System.currentTimeMillis() - mili) / 100.0) / 10.0;
						int delay = 0;
						if(seconds < 1){
							delay = 20 - (int) (20 * seconds);
						}
						if(delay == 0) delay = 1;
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MazeGenerator.getInstance(), new Runnable(){

							@Override
							public void run(){
								setToAir(count1);
							}
						}, delay);
						return;
					}
					counter++;
					if(counter > count){
						l.setY(y);
						Block b = l.getBlock();
						if(b.getType() != Material.AIR){
							bps_current++;
							b.setType(Material.AIR);
						}
					}
				}
			}
		}
		sendMessage("[MazeGen] " + maze.getName() + ": Set all to air");
		sendMessage("[MazeGen] " + maze.getName() + ": Creating floor @ " + bps + "BPS");
		// The floor stage starts with bps_current as this stage left it, so the batch budget
		// carries across.
		createFloor(0);
	}

	/**
	 * Fills the layer at minY across the whole box, x then z ascending, with a random floor
	 * material for each air block.
	 */
	private void createFloor(int count){
		mili = System.currentTimeMillis();
		int counter = 0;
		Location l = center.clone();
		l.setY(minY);
		for(int x = minX; x <= maxX; x++){
			for(int z = minZ; z <= maxZ; z++){
				if(!started) return;
				if(bps_current >= bps){
					bps_current = 0;
					final int count1 = counter;
					double seconds = Math.ceil((System.currentTimeMillis() - mili) / 100.0) / 10.0;
					int delay = 0;
					if(seconds < 1){
						delay = 20 - (int) (20 * seconds);
					}
					if(delay == 0) delay = 1;
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MazeGenerator.getInstance(), new Runnable(){

						@Override
						public void run(){
							createFloor(count1);
						}
					}, delay);
					return;
				}
				counter++;
				l.setZ(z);
				l.setX(x);
				Block b = l.getBlock();
				// Only air is replaced, so blocks already there are kept. Solid positions still
				// count toward counter for resuming.
				if(b.getType() == Material.AIR){
					if(counter > count){
						// Shuffling the list returned by getFloorBlocks and taking its first entry
						// picks a random material per block; an empty list makes get(0) throw.
						Collections.shuffle(maze.getFloorBlocks());
						String mat = maze.getFloorBlocks().get(0);
						// An entry is a Material enum name, optionally followed by a colon and a
						// numeric data value, as in NAME:3; valueOf throws
						// IllegalArgumentException for an unknown name and parseInt throws
						// NumberFormatException for a bad value.
						if(mat.contains(":")){
							b.setType(Material.valueOf(mat.split(":")[0]));
							b.setData((byte) Integer.parseInt(mat.split(":")[1]));
						}else{
							b.setType(Material.valueOf(mat));
						}
						bps_current++;
					}
				}
			}
		}
		sendMessage("[MazeGen] " + maze.getName() + ": Created floor");
		// With no roof blocks the roof stage is skipped and the walls reach maxY; otherwise the
		// roof takes maxY and the walls stop one below it.
		if(maze.getRoofBlocks().size() == 0){
			sendMessage("[MazeGen] " + maze.getName() + ": Creating wall-1 @ " + bps + "BPS");
			createWall1(0);
		}else{
			sendMessage("[MazeGen] " + maze.getName() + ": Creating roof @ " + bps + "BPS");
			createRoof(0);
		}
	}

	/**
	 * Fills the layer at maxY with random roof materials, replacing only air. Unlike createFloor,
	 * positions handled by earlier batches are skipped before the block is looked up.
	 */
	private void createRoof(int count){
		mili = System.currentTimeMillis();
		int counter = 0;
		Location l = center.clone();
		l.setY(maxY);
		for(int x = minX; x <= maxX; x++){
			for(int z = minZ; z <= maxZ; z++){
				if(!started) return;
				if(bps_current >= bps){
					bps_current = 0;
					final int count1 = counter;
					double seconds = Math.ceil((System.currentTimeMillis() - mili) / 100.0) / 10.0;
					int delay = 0;
					if(seconds < 1){
						delay = 20 - (int) (20 * seconds);
					}
					if(delay == 0) delay = 1;
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MazeGenerator.getInstance(), new Runnable(){

						@Override
						public void run(){
							createRoof(count1);
						}
					}, delay);
					return;
				}
				counter++;
				if(counter > count){
					l.setZ(z);
					l.setX(x);
					Block b = l.getBlock();
					if(b.getType() == Material.AIR){
						Collections.shuffle(maze.getRoofBlocks());
						String mat = maze.getRoofBlocks().get(0);
						if(mat.contains(":")){
							b.setType(Material.valueOf(mat.split(":")[0]));
							b.setData((byte) Integer.parseInt(mat.split(":")[1]));
						}else{
							b.setType(Material.valueOf(mat));
						}
						bps_current++;
					}
				}
			}
		}
		sendMessage("[MazeGen] " + maze.getName() + ": Created Roof");
		sendMessage("[MazeGen] " + maze.getName() + ": Creating wall-1 @ " + bps + "BPS");
		createWall1(0);
	}

	/**
	 * Builds the outer wall on the z = minZ face, x ascending with a column of y for each. Its
	 * lowest row is minY, already filled by the floor, so only air is replaced. Example: center y
	 * 64 and height 5 give y 63 to 69, or 63 to 68 with a roof.
	 */
	private void createWall1(int count){
		mili = System.currentTimeMillis();
		int counter = 0;
		Location l = center.clone();
		l.setZ(minZ);
		for(int x = minX; x <= maxX; x++){
			for(int y = minY; y <= (maze.getRoofBlocks().size() == 0 ? maxY : maxY - 1); y++){
				if(!started) return;
				if(bps_current >= bps){
					bps_current = 0;
					final int count1 = counter;
					double seconds = Math.ceil((System.currentTimeMillis() - mili) / 100.0) / 10.0;
					int delay = 0;
					if(seconds < 1){
						delay = 20 - (int) (20 * seconds);
					}
					if(delay == 0) delay = 1;
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MazeGenerator.getInstance(), new Runnable(){

						@Override
						public void run(){
							createWall1(count1);
						}
					}, delay);
					return;
				}
				counter++;
				if(counter > count){
					l.setY(y);
					l.setX(x);

					Block b = l.getBlock();
					if(b.getType() == Material.AIR){
						Collections.shuffle(maze.getOuterBlocks());
						String mat = maze.getOuterBlocks().get(0);
						if(mat.contains(":")){
							b.setType(Material.valueOf(mat.split(":")[0]));
							b.setData((byte) Integer.parseInt(mat.split(":")[1]));
						}else{
							b.setType(Material.valueOf(mat));
						}
						bps_current++;
					}
				}
			}
		}
		sendMessage("[MazeGen] " + maze.getName() + ": Created Wall-1");
		sendMessage("[MazeGen] " + maze.getName() + ": Creating wall-2 @ " + bps + "BPS");
		createWall2(0);
	}

	/**
	 * Same as createWall1 on the opposite face, z = maxZ.
	 */
	private void createWall2(int count){
		mili = System.currentTimeMillis();
		int counter = 0;
		Location l = center.clone();
		l.setZ(maxZ);
		for(int x = minX; x <= maxX; x++){
			for(int y = minY; y <= (maze.getRoofBlocks().size() == 0 ? maxY : maxY - 1); y++){
				if(!started) return;
				if(bps_current >= bps){
					bps_current = 0;
					final int count1 = counter;
					double seconds = Math.ceil((System.currentTimeMillis() - mili) / 100.0) / 10.0;
					int delay = 0;
					if(seconds < 1){
						delay = 20 - (int) (20 * seconds);
					}
					if(delay == 0) delay = 1;
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MazeGenerator.getInstance(), new Runnable(){

						@Override
						public void run(){
							createWall2(count1);
						}
					}, delay);
					return;
				}
				counter++;
				if(counter > count){
					l.setY(y);
					l.setX(x);

					Block b = l.getBlock();
					if(b.getType() == Material.AIR){
						Collections.shuffle(maze.getOuterBlocks());
						String mat = maze.getOuterBlocks().get(0);
						if(mat.contains(":")){
							b.setType(Material.valueOf(mat.split(":")[0]));
							b.setData((byte) Integer.parseInt(mat.split(":")[1]));
						}else{
							b.setType(Material.valueOf(mat));
						}
						bps_current++;
					}
				}
			}
		}
		sendMessage("[MazeGen] " + maze.getName() + ": Created Wall-2");
		sendMessage("[MazeGen] " + maze.getName() + ": Creating wall-3 @ " + bps + "BPS");
		createWall3(0);
	}

	/**
	 * Builds the wall on the x = minX face, z ascending; its end columns meet walls 1 and 2, whose
	 * blocks are left as they are because only air is replaced.
	 */
	private void createWall3(int count){
		mili = System.currentTimeMillis();
		int counter = 0;
		Location l = center.clone();
		l.setX(minX);
		for(int z = minZ; z <= maxZ; z++){
			for(int y = minY; y <= (maze.getRoofBlocks().size() == 0 ? maxY : maxY - 1); y++){
				if(!started) return;
				if(bps_current >= bps){
					bps_current = 0;
					final int count1 = counter;
					double seconds = Math.ceil((System.currentTimeMillis() - mili) / 100.0) / 10.0;
					int delay = 0;
					if(seconds < 1){
						delay = 20 - (int) (20 * seconds);
					}
					if(delay == 0) delay = 1;
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MazeGenerator.getInstance(), new Runnable(){

						@Override
						public void run(){
							createWall3(count1);
						}
					}, delay);
					return;
				}
				counter++;
				if(counter > count){
					l.setY(y);
					l.setZ(z);

					Block b = l.getBlock();
					if(b.getType() == Material.AIR){
						Collections.shuffle(maze.getOuterBlocks());
						String mat = maze.getOuterBlocks().get(0);
						if(mat.contains(":")){
							b.setType(Material.valueOf(mat.split(":")[0]));
							b.setData((byte) Integer.parseInt(mat.split(":")[1]));
						}else{
							b.setType(Material.valueOf(mat));
						}
						bps_current++;
					}
				}
			}
		}
		sendMessage("[MazeGen] " + maze.getName() + ": Created Wall-3");
		sendMessage("[MazeGen] " + maze.getName() + ": Creating wall-4 @ " + bps + "BPS");
		createWall4(0);
	}

	/**
	 * Same as createWall3 on the x = maxX face; when it completes, the innards start from a single
	 * chamber.
	 */
	private void createWall4(int count){
		mili = System.currentTimeMillis();
		int counter = 0;
		Location l = center.clone();
		l.setX(maxX);
		for(int z = minZ; z <= maxZ; z++){
			for(int y = minY; y <= (maze.getRoofBlocks().size() == 0 ? maxY : maxY - 1); y++){
				if(!started) return;
				if(bps_current >= bps){
					bps_current = 0;
					final int count1 = counter;
					double seconds = Math.ceil((System.currentTimeMillis() - mili) / 100.0) / 10.0;
					int delay = 0;
					if(seconds < 1){
						delay = 20 - (int) (20 * seconds);
					}
					if(delay == 0) delay = 1;
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MazeGenerator.getInstance(), new Runnable(){

						@Override
						public void run(){
							createWall4(count1);
						}
					}, delay);
					return;
				}
				counter++;
				if(counter > count){
					l.setY(y);
					l.setZ(z);

					Block b = l.getBlock();
					if(b.getType() == Material.AIR){
						Collections.shuffle(maze.getOuterBlocks());
						String mat = maze.getOuterBlocks().get(0);
						if(mat.contains(":")){
							b.setType(Material.valueOf(mat.split(":")[0]));
							b.setData((byte) Integer.parseInt(mat.split(":")[1]));
						}else{
							b.setType(Material.valueOf(mat));
						}
						bps_current++;
					}
				}
			}
		}
		sendMessage("[MazeGen] " + maze.getName() + ": Created Wall-4");
		sendMessage("[MazeGen] " + maze.getName() + ": Creating Innards @ " + bps + "BPS");
		// The first chamber covers the whole width × width square, with its corner at the work
		// box's minX and minZ, where the outer walls stand.
		Chamber c = new Chamber(maze.getWidth(), maze.getWidth(), new Location(center.getWorld(), minX, center.getY(), minZ));
		queue.add(c);
		createInnards();
	}

	/**
	 * Chambers waiting to be divided. They are taken from the front and new halves appended at the
	 * back, so chambers are divided breadth first, in the order they were created.
	 */
	private List<Chamber> queue = new ArrayList<>();

	/**
	 * Takes the front chamber and, when both sides exceed path + 1, removes it and draws one
	 * dividing wall through it; the wall method enqueues the two halves and calls back here.
	 * Smaller chambers are dropped and the next one is tried at once by recursion. An empty queue
	 * ends the run.
	 */
	private void createInnards(){
		if(!started) return;
		if(queue.isEmpty()){
			sendMessage("[MazeGen] " + maze.getName() + ": Created Innards");
			finish();
			return;
		}
		Chamber chamber = queue.get(0);
		String orientation = chamber.getOrientation();

		Location l = new Location(chamber.getBL().getWorld(), chamber.getBL().getX(), chamber.getBL().getX(), chamber.getBL().getX());
		Random r = new Random();
		// path + 1 is the grid pitch, a passage of path blocks plus one wall block; a chamber is
		// divided only if both sides are longer than one pitch.
		if(chamber.getXDimension() > maze.getPath() + 1 && chamber.getZDimension() > maze.getPath() + 1){
			switch(orientation){
				case "x":
					int poss, hole;
					// poss picks the grid line for the wall and hole picks the cell along it left
					// open. With path 2 the pitch is 3; an x side of 21 has 7 cells, so poss is 1
					// to 6 and the wall lies strictly inside. A side of one cell, such as 4 or 5
					// with path 2, gives poss 1, the only value nextInt(1) + 1 allows.
					if(chamber.getXDimension() / (maze.getPath() + 1) - 1 == 0){
						poss = r.nextInt(chamber.getXDimension() / (maze.getPath() + 1)) + 1;
						hole = r.nextInt(chamber.getZDimension() / (maze.getPath() + 1)) + 1;
					}else{
						poss = r.nextInt(chamber.getXDimension() / (maze.getPath() + 1) - 1) + 1;
						hole = r.nextInt(chamber.getZDimension() / (maze.getPath() + 1)) + 1;
					}
					// Removed before drawing, so that createInnards, called again when the wall is
					// done, moves on to the next chamber instead of this one.
					queue.remove(0);
					case_x(chamber, l, hole, poss, 0);
					return;
				case "z":
					if(chamber.getZDimension() / (maze.getPath() + 1) - 1 == 0){
						poss = r.nextInt(chamber.getZDimension() / (maze.getPath() + 1)) + 1;
						hole = r.nextInt(chamber.getXDimension() / (maze.getPath() + 1)) + 1;
					}else{
						poss = r.nextInt(chamber.getZDimension() / (maze.getPath() + 1) - 1) + 1;
						hole = r.nextInt(chamber.getXDimension() / (maze.getPath() + 1)) + 1;
					}
					queue.remove(0);
					case_z(chamber, l, hole, poss, 0);
					return;
			}
		}else{
			queue.remove(0);
			createInnards();
		}
	}

	/**
	 * Draws a wall of inner blocks along z at x = getLeft + pitch × poss, from getDown up to but
	 * not including getTop, over the outer walls' y range. Gap positions are skipped before they
	 * are counted, so the resume count covers only wall positions. l is reused for every block and
	 * handed to the resumed call.
	 */
	public void case_x(final Chamber chamber, Location l, int hole, int poss, int count){
		mili = System.currentTimeMillis();
		int counter = 0;
		// Example with path 2 and hole 1: z values getDown + 1 and getDown + 2 lie strictly
		// between getDown and getDown + 3 and form the gap, which is path blocks wide.
		for(int z = chamber.getDown(); z < chamber.getTop(); z++){
			// Skip the gap left open as the passage through this wall
			if(z > chamber.getDown() + (hole - 1) * (maze.getPath() + 1) && z < chamber.getDown() + hole * (maze.getPath() + 1)) continue;

			for(int y = minY; y <= (maze.getRoofBlocks().size() == 0 ? maxY : maxY - 1); y++){
				if(!started) return;
				if(bps_current >= bps){
					bps_current = 0;
					final int count1 = counter;
					double seconds = Math.ceil((System.currentTimeMillis() - mili) / 100.0) / 10.0;
					int delay = 0;
					if(seconds < 1){
						delay = 20 - (int) (20 * seconds);
					}
					if(delay == 0) delay = 1;
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MazeGenerator.getInstance(), new Runnable(){

						@Override
						public void run(){
							case_x(chamber, l, hole, poss, count1);
						}
					}, delay);
					return;
				}
				counter++;
				if(counter > count){
					l.setY(y);
					l.setZ(z);
					// x is the same for every block of this wall; only y and z change from one
					// position to the next.
					l.setX(chamber.getLeft() + (maze.getPath() + 1) * poss);

					Block b = l.getBlock();
					if(b.getType() == Material.AIR){
						Collections.shuffle(maze.getInnerBlocks());
						String mat = maze.getInnerBlocks().get(0);
						if(mat.contains(":")){
							b.setType(Material.valueOf(mat.split(":")[0]));
							b.setData((byte) Integer.parseInt(mat.split(":")[1]));
						}else{
							b.setType(Material.valueOf(mat));
						}
						bps_current++;
					}
				}
			}
		}
		// Splits the chamber at the new wall: c spans mid to getRight and c1 getLeft to mid, both
		// over the full z range, so each half has the wall line as an edge.
		int mid = chamber.getLeft() + (maze.getPath() + 1) * poss;
		int right = chamber.getRight();
		int left = chamber.getLeft();
		Chamber c = new Chamber(right - mid, chamber.getTop() - chamber.getDown(), new Location(l.getWorld(), mid, 0, chamber.getDown()));
		Chamber c1 = new Chamber(mid - left, chamber.getTop() - chamber.getDown(), new Location(l.getWorld(), left, 0, chamber.getDown()));
		// Both halves go to the back of the queue, so the createInnards call below takes the next
		// chamber at the front, not one of these two.
		queue.add(c);
		queue.add(c1);
		createInnards();
	}

	/**
	 * Mirror of case_x: the wall runs along x at z = getDown + pitch × poss, the gap is chosen
	 * along x by hole, and the halves are split in z.
	 */
	public void case_z(final Chamber chamber, Location l, int hole, int poss, int count){
		mili = System.currentTimeMillis();
		int counter = 0;
		for(int x = chamber.getLeft(); x < chamber.getRight(); x++){
			// Skip the gap left open as the passage through this wall
			if(x > chamber.getLeft() + (hole - 1) * (maze.getPath() + 1) && x < chamber.getLeft() + hole * (maze.getPath() + 1)) continue;

			for(int y = minY; y <= (maze.getRoofBlocks().size() == 0 ? maxY : maxY - 1); y++){
				if(!started) return;
				if(bps_current >= bps){
					bps_current = 0;
					final int count1 = counter;
					double seconds = Math.ceil((System.currentTimeMillis() - mili) / 100.0) / 10.0;
					int delay = 0;
					if(seconds < 1){
						delay = 20 - (int) (20 * seconds);
					}
					if(delay == 0) delay = 1;
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MazeGenerator.getInstance(), new Runnable(){

						@Override
						public void run(){
							case_z(chamber, l, hole, poss, count1);
						}
					}, delay);
					return;
				}
				counter++;
				if(counter > count){
					l.setY(y);
					l.setX(x);
					l.setZ(chamber.getDown() + (maze.getPath() + 1) * poss);

					if(x > chamber.getLeft() + (hole - 1) * (maze.getPath() + 1) && x < chamber.getLeft() + hole * (maze.getPath() + 1)) continue;

					Block b = l.getBlock();
					if(b.getType() == Material.AIR){
						Collections.shuffle(maze.getInnerBlocks());
						String mat = maze.getInnerBlocks().get(0);
						if(mat.contains(":")){
							b.setType(Material.valueOf(mat.split(":")[0]));
							b.setData((byte) Integer.parseInt(mat.split(":")[1]));
						}else{
							b.setType(Material.valueOf(mat));
						}
						bps_current++;
					}
				}
			}
		}
		// c covers mid2 to getTop and c1 getDown to mid2, both over the full x range of the
		// chamber.
		int mid2 = chamber.getDown() + (maze.getPath() + 1) * poss;
		int top = chamber.getTop();
		int down = chamber.getDown();
		Chamber c = new Chamber(chamber.getRight() - chamber.getLeft(), top - mid2, new Location(l.getWorld(), chamber.getLeft(), 0, mid2));
		Chamber c1 = new Chamber(chamber.getRight() - chamber.getLeft(), mid2 - down, new Location(l.getWorld(), chamber.getLeft(), 0, down));
		queue.add(c);
		queue.add(c1);
		createInnards();
	}

	/**
	 * Ends a run by removing this generator from GeneratorManager; started is left true.
	 */
	private void finish(){
		GeneratorManager.getInstance().removeGenerator(this);
	}
}
