package me.pellenix.bananaapiperms.events;

import me.pellenix.bananaapiperms.gBananaPerms;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Evento para eliminar permiso de un grupo, cancelable.
 *
 */
public class DelPermissionFromGroupEvent extends Event {
	/**
	 * Bukkit needs this static HandlerList returned by both getHandlers and getHandlerList.
	 */
	private static final HandlerList handlers = new HandlerList();
    private JavaPlugin plugin;
    private String group;
    private String permission;
     
    public DelPermissionFromGroupEvent(JavaPlugin main, String groupname, String perm) {
        plugin = main;
        group = groupname;
        permission = perm;
    }
    
    /**
     * Each call builds a new gBananaPerms that reads groups.yml again.
     */
    public gBananaPerms getBananaPerms() {
    	return new gBananaPerms(plugin, group);
    }
     
    /**
     * @return Devuelve el UUID del grupo.*/
    public String getGroupName() {
        return this.group;
    }
    
    /**
     * @return Devuelve tag de permiso*/
    public String getPermission() {
        return this.permission;
    }
    
    /**
     * 
     * Cancelar y agregar el permiso al grupo directamente.*/
    public void setCancelled() {
    	// This is not Bukkit's Cancellable. It adds the permission back and saves, which fires
    	// AddPermissionToGroupEvent; a cancel of that one is ignored.
    	if (AddPermissionToGroupEvent.cancelling) return;
    	AddPermissionToGroupEvent.cancelling = true;
    	try {
    		this.getBananaPerms().addPermission(permission);
    	} finally {
    		AddPermissionToGroupEvent.cancelling = false;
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
