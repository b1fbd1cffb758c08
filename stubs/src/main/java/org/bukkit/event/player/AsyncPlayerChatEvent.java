// Stand-in for the Bukkit API, part of the stand-in server in stubs/; not the real Bukkit.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class AsyncPlayerChatEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final Player player;
	private final Set<Player> recipients;
	private String message;
	private String format = "<%1$s> %2$s";
	private boolean cancel;

	public AsyncPlayerChatEvent(Player who, String message, Set<Player> players) {
		player = who;
		this.message = message;
		recipients = players;
	}

	public Player getPlayer() {
		return player;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getFormat() {
		return format;
	}

	/**
	 * Stores any format unchecked, unlike Bukkit, which throws on a null or malformed one; here it
	 * fails later, in Player.chat.
	 */
	public void setFormat(String format) {
		this.format = format;
	}

	public Set<Player> getRecipients() {
		return recipients;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
