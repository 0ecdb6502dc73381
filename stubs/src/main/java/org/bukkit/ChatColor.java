// Stand-in for the Bukkit API (not the real thing): the chat colours the plug-ins use.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only four of Bukkit's colours.
	 */
	AQUA('b'), RED('c'), GREEN('a'), ITALIC('o');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
