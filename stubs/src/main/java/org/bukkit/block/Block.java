// Stand-in for the Bukkit API (not the real thing): one block of the in-memory world, its type and data.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private Material type = Material.AIR;
	private byte data;

	public Material getType() {
		return type;
	}

	/** Sets the type; the data goes back to 0, as a new block of that type has. */
	public void setType(Material type) {
		this.type = type;
		this.data = 0;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public BlockState getState() {
		return new BlockState(this);
	}
}
