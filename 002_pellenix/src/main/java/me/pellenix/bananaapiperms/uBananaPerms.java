/*
 * Manages one player's permissions by uuid string on two levels: the list, format and group stored
 * in users.yml, and the live state held in the static Permissions map and in the Bukkit
 * attachments of online players. addPermission and delPermission change the live state through
 * setPermission, then rewrite users.yml and fire a player event. setPlayerGroup only writes the
 * group and fires PlayerMovedGroupEvent. Every instance shares the static maps, so the short-lived
 * instances that events build act on the same live state.
 */
package me.pellenix.bananaapiperms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.logging.Logger;

import me.pellenix.bananaapiperms.events.AddPermissionToPlayerEvent;
import me.pellenix.bananaapiperms.events.DelPermissionFromPlayerEvent;
import me.pellenix.bananaapiperms.events.PlayerMovedGroupEvent;
import me.pellenix.bananaperms.FileManager;
import me.pellenix.bananaperms.Main;
import me.pellenix.bananaperms.SimpleConfig;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.java.JavaPlugin;

public class uBananaPerms {
	
	private JavaPlugin plugin;
	private SimpleConfig config;
	private String uuid;
	/**
	 * Holds one attachment per uuid, shared by all instances, so each of them changes the same
	 * attachment of an online player.
	 */
	private static HashMap<String, PermissionAttachment> attachments = new HashMap<String, PermissionAttachment>();
	/**
	 * Holds the active permissions per uuid, set when setPermission runs with updateStored;
	 * getPermissions reads this map, and it can differ from the list in users.yml.
	 */
	public static HashMap<String, ArrayList<String>> Permissions = new HashMap<String, ArrayList<String>>();
	
	public uBananaPerms(JavaPlugin pl, UUID UniqueID){
		plugin = pl;
		uuid = UniqueID.toString();
		FileManager fm = new FileManager(pl);
		try {
			config = fm.getNewConfig("users.yml");
		} catch (Exception e) {
			
		}
	}
	
	public uBananaPerms(JavaPlugin pl, String UniqueID){
		plugin = pl;
		uuid = UniqueID;
		FileManager fm = new FileManager(pl);
		try {
			config = fm.getNewConfig("users.yml");
		} catch (Exception e) {
			
		}
	}
	
	public uBananaPerms(UUID UniqueID){
		this(Main.helper.getJavaPlugin(), UniqueID);
	}
	
	/**
	 * Both short forms take the plugin from Main.helper, which must be ready before they run.
	 */
	public uBananaPerms(String UniqueID){
		this(Main.helper.getJavaPlugin(), UniqueID);
	}
	
	/**
	 * Order: the attachment and shared map change first, then users.yml is saved, then the event
	 * fires, so a listener that cancels undoes all three.
	 */
	public void addPermission(String permission){
		setPermission(permission, true, true);
		ArrayList<String> prms = getConfigPermissions();
		prms.add(permission);
		config.set("User."+uuid+".Permissions", prms);
		config.saveConfig();
		Bukkit.getServer().getPluginManager().callEvent(new AddPermissionToPlayerEvent(plugin, uuid, permission));
	}
	
	public void delPermission(String permission){
		setPermission(permission, false, true);
		ArrayList<String> prms = getConfigPermissions();
		// Unlike gBananaPerms.delPermission, this removes only the first equal entry, so a
		// permission stored twice keeps one copy in users.yml.
		prms.remove(permission);
		config.set("User."+uuid+".Permissions", prms);
		config.saveConfig();
		Bukkit.getServer().getPluginManager().callEvent(new DelPermissionFromPlayerEvent(plugin, uuid, permission));
	}
	
	public void setFormat(String format){
		config.set("User."+uuid+".Format", format);
		config.saveConfig();
	}
	
	public String getFormat(){
		return config.getString("User."+uuid+".Format");
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<String> getConfigPermissions(){
		if(config.getList("User."+uuid+".Permissions") == null){
			return new ArrayList<String>();
		}
		return (ArrayList<String>)config.getList("User."+uuid+".Permissions");
	}
	
	//return current active permissions
	public ArrayList<String> getPermissions(){
		// Returns the list held in the shared map, so a caller that changes it changes the live
		// map.
		if(!Permissions.containsKey(uuid)){
			return new ArrayList<String>();
		}
		return Permissions.get(uuid);
	}
	
	public String getPlayerGroup(){
		// A player with no stored group gets the plugin's default group, which is "default" when
		// that is unset too.
		if(config.getString("User."+uuid+".Group") == null){
			return gBananaPerms.getDefaultGroup(plugin);
		}
		return config.getString("User."+uuid+".Group");
	}
	
	public void setPlayerGroup(String group){
		// The old group is read before the write, and the event fires after the save.
		String old = getPlayerGroup();
		config.set("User."+uuid+".Group", group);
		config.saveConfig();
		Bukkit.getServer().getPluginManager().callEvent(new PlayerMovedGroupEvent(plugin, uuid, old, group));
	}
	
	public void setUUID(UUID u){
		uuid = u.toString();
	}
	
	public void setUUID(String u){
		uuid = u;
	}
	
	public String getUUID(){
		return uuid;
	}
	
	/**
	 * Creates the attachment on first use for this uuid, and again once the player has joined anew,
	 * and reuses it otherwise.
	 */
	private PermissionAttachment getAttachment(Player p){
		if(!attachments.containsKey(uuid) || attachments.get(uuid).getPermissible() != p){
			attachments.put(uuid, p.addAttachment(plugin));
		}
		return attachments.get(uuid);
	}
	
	/**
	 * The two-argument form changes only the attachments of online players and leaves the
	 * Permissions map alone.
	 */
	public void setPermission(String permission, boolean enable){
		this.setPermission(permission, enable, false);
	}
	
	public void setPermission(String permission, boolean enable, boolean updateStored){
		if(enable && updateStored){
			ArrayList<String> t;
			try {
				// When the uuid has no list yet, get returns null and add throws
				// NullPointerException; the catch then starts a new list holding this permission.
				t = Permissions.get(uuid);
				t.add(permission);
				Permissions.replace(uuid, t);
			} catch (Exception e) {
				t = new ArrayList<String>();
				t.add(permission);
				Permissions.put(uuid, t);
			}
			
		}else if(updateStored){
			ArrayList<String> t;
			try {
				t = Permissions.get(uuid);
				// With no list for the uuid, the same exception is caught here and only a warning
				// is logged; the attachment below is still updated.
				t.remove(permission);
				Permissions.replace(uuid, t);
			} catch (Exception e) {
				Logger.getLogger("Minecraft").warning("[BananaPerms] Error with set the permissions.");
			}
		}
		// Only an online player with this uuid gets an attachment change. When any player is
		// online, UUID.fromString throws IllegalArgumentException if uuid is not in UUID form.
		for(Player p : Bukkit.getOnlinePlayers()){
			if(p.getUniqueId().equals(UUID.fromString(uuid))){
				PermissionAttachment at = getAttachment(p);
				at.setPermission(permission, enable);
				attachments.replace(uuid, at);
			}
		}
	}
}
