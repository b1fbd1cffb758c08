/*
 * Wraps one yml file. The constructor loads it through YamlConfiguration, and set, getString and
 * getList work on that copy in memory. Nothing reaches disk until saveConfig writes the whole copy
 * back.
 */
package me.pellenix.bananaperms;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One yml file, read when built and written by saveConfig.
 */
public class SimpleConfig {
	
	private File file;
	private FileConfiguration config;
	
	public SimpleConfig(File f){
		file = f;
		config = YamlConfiguration.loadConfiguration(f);
	}
	
	public void set(String path, Object value){
		config.set(path, value);
	}
	
	public void saveConfig(){
		try {
			config.save(file);
		} catch (IOException e) {
			// A failed save is only logged, so callers get no signal of it.
			Logger.getLogger("Minecraft").warning("[BananaPerms] Error with save " + file.getName());
		}
	}
	
	public String getString(String path){
		return config.getString(path);
	}
	
	public List<?> getList(String path){
		return config.getList(path);
	}

}
