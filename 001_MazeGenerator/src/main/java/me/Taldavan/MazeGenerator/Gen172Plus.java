/*
 * Builds a square, randomly divided maze of blocks around a center location. Gen draws the outer
 * walls and, if given, a floor and roof. It then hands the inner area as a Chamber to createWalls.
 * createWalls recursively places one gapped wall per chamber and splits it in two. The static y1
 * and y2 set by Gen fix the vertical span of every wall that the recursion draws.
 */
package me.Taldavan.MazeGenerator;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class Gen172Plus {

	/**
	 * Set by Gen and read by every recursive createWalls call as the lowest wall layer and the
	 * exclusive top layer; each Gen call overwrites them.
	 */
	static int y1;
	static int y2;

	public static void Gen(Material material, Location center, int Width, int Passage, int Height, Material roof,
			Material floor) {
		// Odd widths are rounded up, and after doubling Width/4 is the half-extent: 7 becomes 8,
		// then 16, so the box runs from center-4 to center+4, nine blocks across.
		if (Width % 2 == 1) {
			Width++;
		}
		Width = Width * 2;
		// Passage becomes the grid step minWidth in createWalls, where gaps are minWidth-1 blocks
		// wide, so the requested passage width is kept.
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
		// With a height of one the roof sits at center Y + 2 instead of + 1.
		if (Height == 1) {
			maxY++;
		}
		// One loop per side draws the outer walls, each from y1 up to but not including y2.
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
		// A null floor or roof skips that layer; the floor lies one block below the walls.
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
		// The inner chamber is Width/2 on each side with its corner at center minus Width/4; with
		// Width 16 it is 8 across, starting at center-4.
		final Chamber c = new Chamber(Width / 2, Width / 2,
				new Location(center.getWorld(), center.getX() - 0.25 * Width, center.getY(), center.getZ() - 0.25 * Width));
		createWalls(c, Passage, material);
	}

	// Recursive division: place one wall with a gap, then split the chamber and recurse into both halves
	private static void createWalls(Chamber chamber, int minWidth, Material material) {
		String orientation = chamber.getOrientation();
		Location l = new Location(chamber.getBL().getWorld(), chamber.getBL().getX(), chamber.getBL().getX(), chamber.getBL()
				.getX());
		Random r = new Random();
		// Recursion ends once either side is no larger than minWidth; passing this check makes
		// each quotient below at least 1, so every nextInt bound is positive.
		if (chamber.getXDimension() <= minWidth || chamber.getZDimension() <= minWidth) {
			return;
		}
		switch (orientation) {
		case "x":
			int poss;
			int hole;
			// poss picks the wall line as a multiple of minWidth from the left edge: dimension 12
			// with minWidth 3 gives poss 1..3 (offsets 3, 6, 9); dimension 4 gives quotient 1 and
			// poss 1.
			if ((chamber.getXDimension() / minWidth) - 1 == 0) {
				poss = r.nextInt(chamber.getXDimension() / minWidth) + 1;
				hole = r.nextInt(chamber.getZDimension() / minWidth) + 1;
			} else {
				poss = r.nextInt((chamber.getXDimension() / minWidth) - 1) + 1;
				hole = r.nextInt(chamber.getZDimension() / minWidth) + 1;
			}
			for (int z = chamber.getDown(); z < chamber.getTop(); z++) {
				// Skips z strictly between down+(hole-1)*minWidth and down+hole*minWidth: with
				// minWidth 3 and hole 2, offsets 4 and 5 stay open, a gap of minWidth-1 blocks.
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
			// Both halves share the new wall's x and keep the full z extent; their location Y is 0
			// because height comes from y1 and y2.
			int mid = chamber.getLeft() + minWidth * poss;
			int right = chamber.getRight();
			int left = chamber.getLeft();
			createWalls(new Chamber(right - mid, chamber.getTop() - chamber.getDown(), new Location(l.getWorld(), mid, 0,
					chamber.getDown())), minWidth, material);
			createWalls(new Chamber(mid - left, chamber.getTop() - chamber.getDown(), new Location(l.getWorld(), left, 0, chamber
					.getDown())), minWidth, material);
			break;
		case "z":
			// Mirrors the x case with axes swapped: the wall runs along x at down + minWidth*poss,
			// the gap is along x, and the halves split in z.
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
			createWalls(new Chamber(chamber.getRight() - chamber.getLeft(), top - mid2, new Location(l.getWorld(), chamber.getLeft(), 0,
					mid2)), minWidth, material);
			createWalls(new Chamber(chamber.getRight() - chamber.getLeft(), mid2 - down, new Location(l.getWorld(),
					chamber.getLeft(), 0, down)), minWidth, material);
			break;
		default:
			break;
		}
	}
}
