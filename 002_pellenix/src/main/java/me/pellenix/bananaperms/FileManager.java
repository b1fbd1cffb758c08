package me.pellenix.bananaperms;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Opens the yml files kept in the plugin's data folder.
 */
public class FileManager {
	
	private JavaPlugin plugin;
	
	public FileManager(JavaPlugin pl){
		plugin = pl;
	}
	
	/**
	 * Creates the file when missing, then reads it.
	 */
	public SimpleConfig getNewConfig(String name){
		File f = new File(plugin.getDataFolder(), name);
		if(!f.exists()){
			try {
				f.getParentFile().mkdirs();
				f.createNewFile();
			} catch (IOException e) {
				Logger.getLogger("Minecraft").warning("[BananaPerms] Error with create " + name);
			}
		}
		return new SimpleConfig(f);
	}

}
