/*
 * Builds a square, randomly divided maze of blocks around a center location, optionally saving its
 * settings through MazeSaver first. Gen draws the outer walls and an optional floor and roof. It
 * then passes the inner area as a Chamber to createWalls. createWalls recursively places one
 * gapped wall per chamber and splits the chamber into two halves. The static y1 and y2 set by Gen
 * fix the height of every inner wall.
 */
package me.Taldavan.MazeGenerator;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class Gen172Pre {

	/**
	 * Written by Gen and read throughout the recursion as the lowest wall layer and exclusive top
	 * layer; each Gen call replaces them.
	 */
	static int y1;
	static int y2;

	public static void Gen(String Name, String Type, Material material, Location center, int Width, int Passage, int Height,
			Material roof, Material floor) {
		// Odd widths are rounded down: 7 becomes 6, then 12 after doubling, so Width/4 is 3 and
		// the box spans center-3 to center+3, seven blocks.
		if (Width % 2 == 1) {
			Width--;
		}
		// Saving happens only when a name is given, and before doubling and the Passage increment,
		// so the rounded width and the passage as passed are what get stored.
		if (Name != null)
			MazeSaver.Save(Name, Type, material, center, Width, Passage, Height, roof, floor);
		Width = Width * 2;
		// Passage turns into the grid step minWidth, and gaps are minWidth-1 blocks, matching the
		// requested passage.
		Passage++;
		Location l = new Location(center.getWorld(), center.getX(), center.getY(), center.getZ());
		y1 = center.getBlockY();
		y2 = center.getBlockY() + Height;
		int minX = center.getBlockX() - Width / 4;
		int minZ = center.getBlockZ() - Width / 4;
		int maxX = center.getBlockX() + Width / 4;
		int maxZ = center.getBlockZ() + Width / 4;
		int minY = center.getBlockY() - 1;
		int maxY = center.getBlockY() + Height;
		// With a height of one the roof is placed at center Y + 2 rather than + 1.
		if (Height == 1) {
			maxY++;
		}
		// Each of the four loops draws one side of the outer wall over y1 to y2-1.
		for (int i = center.getBlockX() - Width / 4; i <= center.getBlockX() + Width / 4; i++) {
			for (int ii = y1; ii < y2; ii++) {
				l.setY(ii);
				l.setX(i);
				l.setZ(center.getBlockZ() - Width / 4);
				Block b = l.getBlock();
				b.setType(material);
				b.getState().update(true);
			}
		}
		for (int i = center.getBlockX() - Width / 4; i <= center.getBlockX() + Width / 4; i++) {
			for (int ii = y1; ii < y2; ii++) {
				l.setY(ii);
				l.setX(i);
				l.setZ(center.getBlockZ() + Width / 4);
				Block b = l.getBlock();
				b.setType(material);
				b.getState().update(true);
			}
		}
		for (int i = center.getBlockZ() - Width / 4; i <= center.getBlockZ() + Width / 4; i++) {
			for (int ii = y1; ii < y2; ii++) {
				l.setY(ii);
				l.setZ(i);
				l.setX(center.getBlockX() - Width / 4);
				Block b = l.getBlock();
				b.setType(material);
				b.getState().update(true);
			}
		}
		for (int i = center.getBlockZ() - Width / 4; i <= center.getBlockZ() + Width / 4; i++) {
			for (int ii = y1; ii < y2; ii++) {
				l.setY(ii);
				l.setZ(i);
				l.setX(center.getBlockX() + Width / 4);
				Block b = l.getBlock();
				b.setType(material);
				b.getState().update(true);
			}
		}
		// A null floor or roof material leaves that layer untouched; the floor sits one block
		// below the walls.
		if (floor != null) {
			for (int i = minX; i <= maxX; i++) {
				for (int ii = minZ; ii <= maxZ; ii++) {
					l.setY(minY);
					l.setZ(ii);
					l.setX(i);
					Block b = l.getBlock();
					b.setType(floor);
					b.getState().update(true);
				}
			}
		}
		if (roof != null) {
			for (int i = minX; i <= maxX; i++) {
				for (int ii = minZ; ii <= maxZ; ii++) {
					l.setY(maxY);
					l.setZ(ii);
					l.setX(i);
					Block b = l.getBlock();
					b.setType(roof);
					b.getState().update(true);
				}
			}
		}
		// Inner chamber of Width/2 per side, cornered at center minus Width/4: with Width 12 it is
		// 6 across, starting at center-3.
		final Chamber c = new Chamber(Width / 2, Width / 2, new Location(center.getWorld(), center.getX() - 0.25 * Width,
				center.getY(), center.getZ() - 0.25 * Width));
		createWalls(c, Passage, material);
	}

	// Recursive division: place one wall with a gap, then split the chamber and recurse into both halves
	private static void createWalls(Chamber chamber, int minWidth, Material material) {
		String orientation = chamber.getOrientation();
		Location l = new Location(chamber.getBL().getWorld(), chamber.getBL().getX(), chamber.getBL().getX(), chamber.getBL()
				.getX());
		Random r = new Random();
		// Stops when either side is no larger than minWidth; past this point both quotients are at
		// least 1, keeping every nextInt bound positive.
		if (chamber.getXDimension() <= minWidth || chamber.getZDimension() <= minWidth) {
			return;
		}
		switch (orientation) {
		case "x":
			int poss;
			int hole;
			// poss sets the wall's offset from the left edge in minWidth steps: dimension 12,
			// minWidth 3 gives 1..3; quotient 1 (e.g. dimension 4) forces poss 1.
			if ((chamber.getXDimension() / minWidth) - 1 == 0) {
				poss = r.nextInt(chamber.getXDimension() / minWidth) + 1;
				hole = r.nextInt(chamber.getZDimension() / minWidth) + 1;
			} else {
				poss = r.nextInt((chamber.getXDimension() / minWidth) - 1) + 1;
				hole = r.nextInt(chamber.getZDimension() / minWidth) + 1;
			}
			for (int z = chamber.getDown(); z < chamber.getTop(); z++) {
				// Leaves open z strictly between down+(hole-1)*minWidth and down+hole*minWidth;
				// minWidth 3 and hole 2 keep offsets 4 and 5 clear.
				if (z > chamber.getDown() + (hole - 1) * minWidth && z < chamber.getDown() + hole * minWidth) {
					continue;
				}
				int random1 = r.nextInt(100);
				int random2 = r.nextInt(90) + 1;
				for (int y = y1; y < y2; y++) {
					l.setY(y);
					l.setZ(z);
					int removed = 0;
					l.setX(chamber.getLeft() + minWidth * poss);
					// Each wall block is first cleared to air when it is not already air, and then
					// set to the wall material.
					if (l.getBlock().getType() != Material.AIR) {
						l.getBlock().setType(Material.AIR);
					}
					if (random1 <= removed - 1 && removed - 1 != -1) {
						if (y != random2 && y != random2 + 1) {
							l.getBlock().setType(material);
						}
					} else {
						l.getBlock().setType(material);
					}
					l.getBlock().getState().update(true);
				}
			}
			// The halves meet at the new wall's x and keep the full z range; location Y is 0 since
			// heights come from y1 and y2.
			int mid = chamber.getLeft() + minWidth * poss;
			int right = chamber.getRight();
			int left = chamber.getLeft();
			createWalls(new Chamber(right - mid, chamber.getTop() - chamber.getDown(), new Location(l.getWorld(), mid, 0,
					chamber.getDown())), minWidth, material);
			createWalls(new Chamber(mid - left, chamber.getTop() - chamber.getDown(), new Location(l.getWorld(), left, 0, chamber
					.getDown())), minWidth, material);
			break;
		case "z":
			// Same steps as the x case with axes swapped: the wall runs along x at down +
			// minWidth*poss and the halves split in z.
			if ((chamber.getZDimension() / minWidth) - 1 == 0) {
				poss = r.nextInt(chamber.getZDimension() / minWidth) + 1;
				hole = r.nextInt(chamber.getXDimension() / minWidth) + 1;
			} else {
				poss = r.nextInt((chamber.getZDimension() / minWidth) - 1) + 1;
				hole = r.nextInt(chamber.getXDimension() / minWidth) + 1;
			}
			for (int x = chamber.getLeft(); x < chamber.getRight(); x++) {
				if (x > chamber.getLeft() + (hole - 1) * minWidth && x < chamber.getLeft() + hole * minWidth) {
					continue;
				}
				int random1 = r.nextInt(100);
				int random2 = r.nextInt(90) + 1;
				for (int y = y1; y < y2; y++) {
					l.setY(y);
					l.setX(x);
					int removed = 0;
					l.setZ(chamber.getDown() + minWidth * poss);
					if (l.getBlock().getType() != Material.AIR) {
						l.getBlock().setType(Material.AIR);
					}
					if (random1 <= removed - 1 && removed - 1 != -1) {
						if (y != random2 && y != random2 + 1) {
							l.getBlock().setType(material);
						}
					} else {
						l.getBlock().setType(material);
					}
					l.getBlock().getState().update(true);
				}
			}
			int mid2 = chamber.getDown() + minWidth * poss;
			int top = chamber.getTop();
			int down = chamber.getDown();
			createWalls(new Chamber(chamber.getRight() - chamber.getLeft(), top - mid2, new Location(l.getWorld(), chamber
					.getLeft(), 0, mid2)), minWidth, material);
			createWalls(new Chamber(chamber.getRight() - chamber.getLeft(), mid2 - down, new Location(l.getWorld(), chamber
					.getLeft(), 0, down)), minWidth, material);
			break;
		default:
			break;
		}
	}
}
