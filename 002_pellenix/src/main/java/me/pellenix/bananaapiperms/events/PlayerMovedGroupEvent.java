package me.pellenix.bananaapiperms.events;

import me.pellenix.bananaapiperms.gBananaPerms;
import me.pellenix.bananaapiperms.uBananaPerms;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Fired by setPlayerGroup after the new group is saved. The first group is the old one and the
 * second is the new one.
 */
public class PlayerMovedGroupEvent extends Event{
	    
	private static final HandlerList handlers = new HandlerList();
	private JavaPlugin plugin;
	private String first; 
	private String second;
	private String player;
	/**
	 * Set while a cancel moves the player back, so the move event that this fires is not
	 * cancelled in turn.
	 */
	private static boolean cancelling;
	
	public PlayerMovedGroupEvent(JavaPlugin main, String uuidplayer, String firstgroup, String secondgroup){
		this.plugin = main;
		this.first = firstgroup;
		this.second = secondgroup;
		this.player = uuidplayer;
	}
	
	public uBananaPerms getUserBananaPerms(){
		return new uBananaPerms(plugin, this.player);
	}
	
	/**
	 * Each call builds a new gBananaPerms for that group name.
	 */
	public gBananaPerms getFirstGroupBananaPerms(){
		return new gBananaPerms(plugin, this.first);
	}
	
	public gBananaPerms getSecondGroupBananaPerms(){
		return new gBananaPerms(plugin, this.second);
	}
	
	public String getFirstGroupName(){
		return this.first;
	}
	
	public String getSecondGroupName(){
		return this.second;
	}
	
	public String getPlayerUUID(){
		return this.player;
	}
	
	/**
	 * Moving the player back to the first group goes through setPlayerGroup, which fires another
	 * PlayerMovedGroupEvent; a cancel of that one is ignored.
	 */
	public void setCancelled(){
		if(cancelling) return;
		cancelling = true;
		try {
			this.getUserBananaPerms().setPlayerGroup(this.first);
		} finally {
			cancelling = false;
		}
	}
	
	public JavaPlugin getJavaPlugin(){
		return this.plugin;
	}

	@Override
	public HandlerList getHandlers() {
	    return handlers;
	}

	public static HandlerList getHandlerList() {
	    return handlers;
	}

}
