package me.pellenix.bananaapiperms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.logging.Logger;

import me.pellenix.bananaapiperms.events.PlayerMovedGroupEvent;
import me.pellenix.bananaperms.FileManager;
import me.pellenix.bananaperms.SimpleConfig;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Clase para manejar los jugadores en tu propio
 * plugin, previamente verificar el UUID debe ser 
 * correcto.
 *
 */
public class uBananaPerms {
	private JavaPlugin plugin;
	private SimpleConfig config;
	private String uuid;
	
	/**
	 * Attachments are shared by all instances, one per player, so a second instance for the same
	 * player changes the same attachment.
	 */
	private static HashMap<String, PermissionAttachment> attachments = new HashMap<String, PermissionAttachment>();
	/**
	 * Shared by all instances and keyed by uuid string. This map lives in memory only and is
	 * filled apart from users.yml.
	 */
	public static HashMap<String, ArrayList<String>> Permissions = new HashMap<String, ArrayList<String>>();
	
	/**
	 * Nueva instancia.
	 * 
	 * @param pl El plugin que utilizara esta clase.
	 * @param UniqueID Unique User ID.*/
	public uBananaPerms(JavaPlugin pl, UUID UniqueID) {
		plugin = pl;
		uuid = UniqueID.toString();
		
		FileManager fm = new FileManager(pl);
		config = fm.getNewConfig("users.yml");
	}
	
	/**
	 * Nueva instancia.
	 * 
	 * @param pl El plugin que utilizara esta clase.
	 * @param UniqueID Unique User ID.*/
	public uBananaPerms(JavaPlugin pl, String UniqueID) {
		plugin = pl;
		uuid = UniqueID;
		
		FileManager fm = new FileManager(pl);
		config = fm.getNewConfig("users.yml");
	}
	
	/**
	 * Agregar un permiso al jugador.
	 * @see uBananaPerms#delPermission(String)*/
	public void addPermission(String permission) {
		// Memory and any online player are updated before the file is written.
		this.setPermission(permission, true);
		ArrayList<String> prms = this.getConfigPermissions();
		prms.add(permission);
		config.set("User."+uuid+".Permissions", prms);
		config.saveConfig();
	}
	
	/**
	 * Eliminar un permiso al jugador.
	 * @see uBananaPerms#addPermission(String)*/
	public void delPermission(String permission) {
		// The attachment gets the permission set to false rather than unset.
		this.setPermission(permission, false);
		ArrayList<String> prms = this.getConfigPermissions();
		prms.remove(permission);
		config.set("User."+uuid+".Permissions", prms);
		config.saveConfig();
	}
	
	/**
	 * Cambiar el formato para el jugador.*/
	public void setFormat(String format) {
		config.set("User."+uuid+".Format", format);
		config.saveConfig();
	}
	
	/**
	 * Obtener el formato actual del jugador.*/
	public String getFormat() {
		return config.getString("User."+uuid+".Format");
	}
	
	/**
	 * Obtener todos los permisos directamente del archivo.*/
	public ArrayList<String> getConfigPermissions() {
		if (config.getList("User."+uuid+".Permissions") == null) {
			return new ArrayList<String>();
		} else {
			return (ArrayList<String>) config.getList("User."+uuid+".Permissions");
		}
	}
	
	/**
	 * Obtener todos los permisos desde la lista.*/
	public ArrayList<String> getPermissions() {
		// Returns null when nothing was set in memory for this uuid; users.yml is not read.
		return Permissions.get(uuid);
	}
	
	/**
	 * Si el jugador no tiene grupo asignado,
	 * devuelve el grupo por defecto.
	 * 
	 * @return Devuelve el UUID del grupo actual del jugador.*/
	public String getPlayerGroup() {
		// With no group stored, falls back to the default group from the main config.
		if (config.getString("User."+uuid+".Group") == null) {
			return gBananaPerms.getDefaultGroup(plugin);
		} else {
			return config.getString("User."+uuid+".Group");
		}
	}
	
	/**
	 * Cambiar de grupo a un jugador, se debe verificar
	 * primero que el grupo exista.
	 * 
	 * @param group El UUID del grupo.*/
	public void setPlayerGroup(String group) {
		// The old group is read before the write, and the event fires after the save, so a
		// listener that cancels it has the last word.
		String old = this.getPlayerGroup();
		config.set("User."+uuid+".Group", group);
		config.saveConfig();
		Bukkit.getServer().getPluginManager().callEvent(new PlayerMovedGroupEvent(plugin, uuid, old, group));
	}
	
	/**
	 * Cambiar el UniqueID.
	 * 
	 * @param u El nuevo UUID del jugador o grupo.*/
	public void setUUID(UUID u) {
		uuid = u.toString();
	}
	
	/**
	 * Cambiar el UniqueID.
	 * 
	 * @param u El nuevo UUID del jugador o grupo.*/
	public void setUUID(String u) {
		uuid = u;
	}
	
    private PermissionAttachment getAttachment(Player p) {
    	// An attachment is created the first time a given uuid is seen online, and again once the
    	// player has joined anew.
    	if(!attachments.containsKey(uuid) || attachments.get(uuid).getPermissible() != p) {
    		attachments.put(uuid, p.addAttachment(plugin));
    	}
    	
        return attachments.get(uuid);
    }
    
    /**
     * Agregar un permiso sin guardarlo
     * 
     * @param permission Permiso a agregar
     * @param enable Verdadero para agregar y falso para remover
     * */
    public void setPermission(String permission, boolean enable) {
    	if (enable) {
    		try {
    			// With no list yet, get returns null and add throws, and the catch then starts a
    			// new list.
    			ArrayList<String> t = Permissions.get(uuid);
            	t.add(permission);
            	Permissions.replace(uuid, t);
    		} catch (Exception e) {
    			ArrayList<String> t = new ArrayList<String>();
            	t.add(permission);
            	Permissions.put(uuid, t);
    		}
    	} else {
    		// Removing with no list only logs a warning; the online player's attachment below is
    		// still set.
    		try {
    			ArrayList<String> t = Permissions.get(uuid);
            	t.remove(permission);
            	Permissions.replace(uuid, t);
    		} catch (Exception e) {
    			Logger.getLogger("Minecraft").warning("[BananaPerms] Error with set the permissions.");
    		}
    	}
    	
    	for(Player p : Bukkit.getOnlinePlayers()) {
			// UUID.fromString throws on a uuid string that is not a valid UUID. This runs only
			// while someone is online.
			if(p.getUniqueId().equals(UUID.fromString(uuid))) {
				PermissionAttachment at = getAttachment(p);
				at.setPermission(permission, enable);
				attachments.replace(uuid, at);
			}
		}
    }
}
