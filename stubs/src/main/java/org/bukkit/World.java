// Stand-in for the Bukkit API, part of the stand-in server in stubs/; not the real Bukkit.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World {

	final List<Player> players = new ArrayList<Player>();

	public List<Player> getPlayers() {
		return new ArrayList<Player>(players);
	}
}
