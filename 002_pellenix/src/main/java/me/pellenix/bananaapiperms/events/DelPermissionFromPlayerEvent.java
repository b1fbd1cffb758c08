/*
 * Event sent after a permission is removed from a player, carrying the plugin, the player's uuid
 * string and the permission. A listener can rebuild a uBananaPerms for that player, and
 * setCancelled adds the permission back. Bukkit reaches listeners of this type through the static
 * handler list.
 */
package me.pellenix.bananaapiperms.events;

import me.pellenix.bananaapiperms.uBananaPerms;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

public class DelPermissionFromPlayerEvent extends Event{
	private JavaPlugin plugin;
	private String uuid;
	private String permission;
	
	public DelPermissionFromPlayerEvent(JavaPlugin pl, String player, String perm){
		plugin = pl;
		uuid = player;
		permission = perm;
	}
	
	public String getPlayerUUID(){
		return uuid;
	}
	
	public String getPermission(){
		return permission;
	}
	
	public uBananaPerms getBananaPerms(){
		return new uBananaPerms(plugin, uuid);
	}
	
	/**
	 * Undoing calls addPermission, which fires an AddPermissionToPlayerEvent of its own; a cancel of
	 * that one is ignored.
	 */
	public void setCancelled(){
		// The flag belongs to AddPermissionToPlayerEvent, so both event types check one shared
		// flag and an undo chain across them stops after one step.
		if(AddPermissionToPlayerEvent.cancelling) return;
		AddPermissionToPlayerEvent.cancelling = true;
		try {
			this.getBananaPerms().addPermission(permission);
		} finally {
			AddPermissionToPlayerEvent.cancelling = false;
		}
	}
	
	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
