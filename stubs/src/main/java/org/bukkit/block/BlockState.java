// Stand-in for the Bukkit API (not the real thing): a snapshot of a block that update writes back.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
	private final Block block;
	private final Material type;
	private final byte data;

	BlockState(Block block) {
		this.block = block;
		this.type = block.getType();
		this.data = block.getData();
	}

	/**
	 * Ignores force; Bukkit returns false when the type has changed.
	 */
	public boolean update(boolean force) {
		block.setType(type);
		block.setData(data);
		return true;
	}
}
