package me.pellenix.bananaapiperms.events;

import me.pellenix.bananaapiperms.uBananaPerms;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Fired by uBananaPerms.addPermission after the permission is already applied. It does not
 * implement Cancellable.
 */
public class AddPermissionToPlayerEvent extends Event{
	private JavaPlugin plugin;
	private String uuid;
	private String permission;
	/**
	 * Set while a cancel of this event or of DelPermissionFromPlayerEvent undoes the change, so the
	 * event that the undo fires is not cancelled in turn.
	 */
	static boolean cancelling;
	
	public AddPermissionToPlayerEvent(JavaPlugin pl, String player, String perm){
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
	 * Undoing calls delPermission, which fires a DelPermissionFromPlayerEvent of its own; a cancel of
	 * that one is ignored.
	 */
	public void setCancelled(){
		if(cancelling) return;
		cancelling = true;
		try {
			this.getBananaPerms().delPermission(permission);
		} finally {
			cancelling = false;
		}
	}
	
	/**
	 * Bukkit finds listeners through the static getHandlerList, so both accessors must return this
	 * one list.
	 */
	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
