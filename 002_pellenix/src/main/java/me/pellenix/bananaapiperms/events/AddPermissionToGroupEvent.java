package me.pellenix.bananaapiperms.events;

import me.pellenix.bananaapiperms.gBananaPerms;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Evento para agregar permisos a los grupos, cancelable.
 *
 */
public class AddPermissionToGroupEvent extends Event {
	/**
	 * Bukkit needs this static HandlerList returned by both getHandlers and getHandlerList.
	 */
	private static final HandlerList handlers = new HandlerList();
    private JavaPlugin plugin;
    private String group;
    private String permission;
    /**
     * Set while a cancel of this event or of DelPermissionFromGroupEvent undoes the change, so the
     * event that the undo fires is not cancelled in turn.
     */
    static boolean cancelling;
     
    public AddPermissionToGroupEvent(JavaPlugin main, String groupname, String perm) {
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
     * Cancelar y eliminar el permiso al grupo directamente.*/
    public void setCancelled() {
    	// This is not Bukkit's Cancellable. It deletes the already saved permission, which fires
    	// DelPermissionFromGroupEvent; a cancel of that one is ignored.
    	if (cancelling) return;
    	cancelling = true;
    	try {
    		this.getBananaPerms().delPermission(permission);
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
