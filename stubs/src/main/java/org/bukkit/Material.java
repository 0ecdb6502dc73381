// Stand-in for the Bukkit API (not the real thing): a short list of block materials of the 1.7 era.
package org.bukkit;

public enum Material {
	AIR, STONE, GRASS, DIRT, COBBLESTONE, WOOD, SAND, LOG, LEAVES, GLASS, WOOL, BRICK, GLOWSTONE;

	/** The material of that exact name, or null for an unknown name. */
	public static Material getMaterial(String name) {
		try {
			// A null name throws here; Bukkit returns null.
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
