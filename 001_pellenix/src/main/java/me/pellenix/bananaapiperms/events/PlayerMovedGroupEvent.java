package me.pellenix.bananaapiperms.events;

import me.pellenix.bananaapiperms.gBananaPerms;
import me.pellenix.bananaapiperms.uBananaPerms;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Evento para mover de grupo permisos a los jugadores, cancelable.
 *
 */
public class PlayerMovedGroupEvent extends Event {
	/**
	 * Bukkit needs this static HandlerList returned by both getHandlers and getHandlerList.
	 */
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
     
    public PlayerMovedGroupEvent(JavaPlugin main, String uuidplayer, String firstgroup, String secondgroup) {
        plugin = main;
        first = firstgroup;
        second = secondgroup;
        player = uuidplayer;
    }
    
    public uBananaPerms getUserBananaPerms() {
    	// Uses the String constructor, which opens users.yml.
    	return new uBananaPerms(plugin, player);
    }
    
    public gBananaPerms getFirstGroupBananaPerms() {
    	// Each call builds a new gBananaPerms that reads groups.yml again.
    	return new gBananaPerms(plugin, first);
    }
    
    public gBananaPerms getSecondGroupBananaPerms() {
    	return new gBananaPerms(plugin, second);
    }
     
    /**
     * @return Devuelve el UUID del grupo anterior*/
    public String getFirstGroupName() {
        return this.first;
    }
    
    /**
     * @return Devuelve el UUID del grupo nuevo*/
    public String getSecondGroupName() {
        return this.second;
    }
    
    /**
     * 
     * Cancelar el cambio de grupo, devolviendo al jugador
     * a su grupo anterior.
     * 
     * @see uBananaPerms*/
    public void setCancelled() {
    	// This is not Bukkit's Cancellable. setPlayerGroup saves the first group and fires its own
    	// PlayerMovedGroupEvent; a cancel of that one is ignored.
    	if (cancelling) return;
    	cancelling = true;
    	try {
    		this.getUserBananaPerms().setPlayerGroup(first);
    	} finally {
    		cancelling = false;
    	}
    }
    
    public JavaPlugin getJavaPlugin() {
    	return plugin;
    }
    
    
    //Obligatorio
    public HandlerList getHandlers() {
        return handlers;
    }
     
    public static HandlerList getHandlerList() {
        return handlers;
    }
}
