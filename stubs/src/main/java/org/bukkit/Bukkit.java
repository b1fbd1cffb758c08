// Stand-in for the Bukkit API, part of the stand-in server in stubs/; not the real Bukkit.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
}
