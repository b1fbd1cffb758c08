package me.pellenix.bananaapiperms;

import java.util.ArrayList;
import java.util.Collections;

import me.pellenix.bananaapiperms.events.AddPermissionToGroupEvent;
import me.pellenix.bananaapiperms.events.DelPermissionFromGroupEvent;
import me.pellenix.bananaperms.FileManager;
import me.pellenix.bananaperms.SimpleConfig;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Clase para manejar los grupos en tu propio plugin,
 * solo carga un archivo con los grupos y permisos, 
 * por lo que hay que verificar si el grupo es correcto,
 * previamente.
 *
 */
public class gBananaPerms {
	private JavaPlugin plugin;
	private SimpleConfig config;
	private String group;
	
	/**
	 * Nueva instancia.
	 * 
	 * @param pl El plugin principal.
	 * @param groupname El UUID del grupo que quiere manejar.*/
	public gBananaPerms(JavaPlugin pl, String groupname) {
		plugin = pl;
		group = groupname;
		
		FileManager fm = new FileManager(pl);
		// Group data sits in groups.yml under "User.<group>", the same key prefix the users file
		// uses.
		config = fm.getNewConfig("groups.yml");
	}
	
	/**
	 * Agregar un permiso al grupo.
	 * @see gBananaPerms#delPermission(String)*/
	public void addPermission(String permission) {
		// The same permission is not checked for: adding it twice stores it twice.
		ArrayList<String> prms = this.getPermissions();
		prms.add(permission);
		config.set("User."+group+".Permissions", prms);
		config.saveConfig();
		// The event fires after the file is saved, so cancelling it removes the permission again.
		Bukkit.getServer().getPluginManager().callEvent(new AddPermissionToGroupEvent(plugin, group, permission));
	}
	
	/**
	 * Eliminar un permiso al grupo.
	 * @see gBananaPerms#addPermission(String)*/
	public void delPermission(String permission) {
		ArrayList<String> prms = this.getPermissions();
		// Every matching entry is removed. A missing permission leaves the list as it
		// was, but the file is still saved and the event still fires.
		prms.removeAll(Collections.singleton(permission));
		config.set("User."+group+".Permissions", prms);
		config.saveConfig();
		Bukkit.getServer().getPluginManager().callEvent(new DelPermissionFromGroupEvent(plugin, group, permission));
	}
	
	/**
	 * Cambiar el formato del chat para este grupo.*/
	public void setFormat(String format) {
		config.set("User."+group+".Format", format);
		config.saveConfig();
	}
	
	public String getFormat() {
		return config.getString("User."+group+".Format");
	}
	
	/**
	 * El admin debe verificar antes si el grupo existe o null,
	 * de lo contrario lo devolerva la clase como vacia.*/
	public ArrayList<String> getPermissions() {
		// With no stored list, a fresh empty list is returned, and changes to it reach the file
		// only through config.set.
		if (config.getList("User."+group+".Permissions") == null) {
			return new ArrayList<String>();
		} else {
			return (ArrayList<String>) config.getList("User."+group+".Permissions");
		}
	}
	
	/**
	 * @return Devuelve el grupo por defecto, o "default"
	 * si no esta configurado.*/
	public String getDefaultGroup() {
		// Reads the plugin's main config, not groups.yml.
		if (plugin.getConfig().getString("Permissions.Groups.Default") == null) {
			return "default";
		} else {
			return plugin.getConfig().getString("Permissions.Groups.Default");
		}
	}
	
	/**
	 * Cambiar el grupo por defecto de los jugadores.*/
	public void setDefaultGroup(String group) {
		plugin.getConfig().set("Permissions.Groups.Default", group);
		plugin.saveConfig();
	}
	
	/**
	 * @return Devuelve el grupo por defecto, o "default"
	 * si no esta configurado.*/
	public static String getDefaultGroup(JavaPlugin pl) {
		if (pl.getConfig().getString("Permissions.Groups.Default") == null) {
			return "default";
		} else {
			return pl.getConfig().getString("Permissions.Groups.Default");
		}
	}
	
	/**
	 * Cambiar el grupo por defecto de los jugadores.*/
	public static void setDefaultGroup(JavaPlugin pl, String group) {
		pl.getConfig().set("Permissions.Groups.Default", group);
		pl.saveConfig();
	}
	
	/**
	 * @param u El UUID al cual se va a cambiar, solo hara esto.*/
	public void setUUID(String u) {
		// Only the key changes; this instance keeps using groups.yml.
		group = u;
	}
	
}
