// Stand-in for the Bukkit API, part of the stand-in server in stubs/; not the real Bukkit.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public class Player implements CommandSender {

	private final String name;
	private final UUID uuid;
	private final World world;
	private final PrintStream out;
	private final List<PermissionAttachment> attachments = new ArrayList<PermissionAttachment>();
	private boolean op;

	/**
	 * The UUID comes from the name, as a server in offline mode makes it.
	 */
	public Player(String name, World world, PrintStream out) {
		this.name = name;
		this.world = world;
		this.out = out;
		uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public World getWorld() {
		return world;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	public PermissionAttachment addAttachment(Plugin plugin) {
		PermissionAttachment a = new PermissionAttachment(this);
		attachments.add(a);
		return a;
	}

	/**
	 * The last attachment that sets the node decides; a node that none sets is held by ops alone.
	 */
	public boolean hasPermission(String node) {
		for (int i = attachments.size() - 1; i >= 0; i--) {
			Boolean v = attachments.get(i).getPermissions().get(node);
			if (v != null)
				return v;
		}
		return op;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	/**
	 * Fires the chat event and, unless it is cancelled, gives each recipient the formatted line.
	 */
	public void chat(String message) {
		AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(this, message, new LinkedHashSet<Player>(Bukkit.getOnlinePlayers()));
		Bukkit.getServer().getPluginManager().callEvent(e);
		if (e.isCancelled())
			return;
		String line = String.format(e.getFormat(), name, e.getMessage());
		for (Player p : e.getRecipients())
			p.sendMessage(line);
	}
}
