// Stand-in for the Bukkit API (not the real thing): the one player online; it keeps the messages it is sent.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final UUID id;
	private final List<String> messages = new ArrayList<String>();
	private Location location;
	private boolean op;

	public Player(String name, Location location) {
		this.name = name;
		this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return id;
	}

	/** A copy, as Bukkit gives: changing it does not move the player. */
	public Location getLocation() {
		return location.clone();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	/** The messages sent to this player so far. */
	public List<String> getMessages() {
		return messages;
	}

	public boolean hasPermission(String permission) {
		// Op alone decides; Bukkit also weighs each permission's default.
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}
}
