// Stand-in for the Bukkit API (not the real thing): runs tasks on the server's main thread at the tick they are due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<Long, List<Runnable>>();
	private long tick;
	private int lastId;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		// The plug-in is ignored; Bukkit refuses a disabled plug-in.
		long due = tick + Math.max(delay, 0);
		List<Runnable> list = tasks.get(due);
		if (list == null) {
			list = new ArrayList<Runnable>();
			tasks.put(due, list);
		}
		list.add(task);
		return ++lastId;
	}

	public boolean hasPendingTasks() {
		return !tasks.isEmpty();
	}

	/** Moves on one tick and runs the tasks due by then, in the order they were scheduled. */
	public void tick() {
		tick++;
		while (!tasks.isEmpty() && tasks.firstKey() <= tick) {
			for (Runnable task : tasks.remove(tasks.firstKey())) {
				task.run();
			}
		}
	}
}
