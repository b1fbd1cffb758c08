/*
 * Reads and writes one group's permission list and chat format in groups.yml, and the server-wide
 * default group name in the plugin's own config. An add or remove reads the stored list, changes
 * it, writes it back and saves the file, then fires the matching group event, so listeners see the
 * saved state. After setGroup, every key points at the new group name.
 */
package me.pellenix.bananaapiperms;

import java.util.ArrayList;
import java.util.Collections;

import me.pellenix.bananaapiperms.events.AddPermissionToGroupEvent;
import me.pellenix.bananaapiperms.events.DelPermissionFromGroupEvent;
import me.pellenix.bananaperms.FileManager;
import me.pellenix.bananaperms.Main;
import me.pellenix.bananaperms.SimpleConfig;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Per-group view over groups.yml, where entries are kept under "User.<group>." keys.
 */
public class gBananaPerms {
	
	private JavaPlugin plugin;
	private SimpleConfig config;
	private String group;
	
	public gBananaPerms(JavaPlugin pl, String groupname){
		plugin = pl;
		group = groupname;
		FileManager fm = new FileManager(pl);
		try {
			// The file is loaded once per instance; if loading throws, the exception is dropped
			// and config stays null.
			config = fm.getNewConfig("groups.yml");
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Takes the plugin from Main.helper, which must be set up before this constructor runs.
	 */
	public gBananaPerms(String groupname){
		this(Main.helper.getJavaPlugin(), groupname);
	}
	
	public void addPermission(String permission){
		ArrayList<String> prms = getPermissions();
		// A permission already present is added again as a duplicate entry, and delPermission
		// later removes every copy.
		prms.add(permission);
		config.set("User."+group+".Permissions", prms);
		config.saveConfig();
		Bukkit.getServer().getPluginManager().callEvent(new AddPermissionToGroupEvent(plugin, group, permission));
	}
	
	/**
	 * Every entry of the permission is removed, so one added twice is gone too.
	 */
	public void delPermission(String permission){
		ArrayList<String> prms = getPermissions();
		prms.removeAll(Collections.singleton(permission));
		config.set("User."+group+".Permissions", prms);
		config.saveConfig();
		Bukkit.getServer().getPluginManager().callEvent(new DelPermissionFromGroupEvent(plugin, group, permission));
	}
	
	public void setFormat(String format){
		config.set("User."+group+".Format", format);
		config.saveConfig();
	}
	
	public String getFormat(){
		return config.getString("User."+group+".Format");
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<String> getPermissions(){
		// A group with no Permissions key gets a new empty list, so callers can add to it without
		// a null check.
		if(config.getList("User."+group+".Permissions") == null){
			return new ArrayList<String>();
		}
		return (ArrayList<String>)config.getList("User."+group+".Permissions");
	}
	
	/**
	 * Falls back to "default" when the key is missing; the static form below does the same for
	 * callers that only hold a plugin.
	 */
	public String getDefaultGroup(){
		if(plugin.getConfig().getString("Permissions.Groups.Default") == null){
			return "default";
		}
		return plugin.getConfig().getString("Permissions.Groups.Default");
	}
	
	public void setDefaultGroup(String group){
		plugin.getConfig().set("Permissions.Groups.Default", group);
		plugin.saveConfig();
	}
	
	public static String getDefaultGroup(JavaPlugin pl){
		if(pl.getConfig().getString("Permissions.Groups.Default") == null){
			return "default";
		}
		return pl.getConfig().getString("Permissions.Groups.Default");
	}
	
	public static void setDefaultGroup(JavaPlugin pl, String group){
		pl.getConfig().set("Permissions.Groups.Default", group);
		pl.saveConfig();
	}
	
	public void setGroup(String u){
		group = u;
	}
	
	public String getGroup(){
		return group;
	}
}
