// Stand-in for the Bukkit API, part of the stand-in server in stubs/; not the real Bukkit.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World {

	/**
	 * The online players standing in this world.
	 */
	public List<Player> getPlayers() {
		List<Player> l = new ArrayList<Player>();
		for (Player p : Bukkit.getOnlinePlayers())
			if (p.getWorld() == this)
				l.add(p);
		return l;
	}
}
