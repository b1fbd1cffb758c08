/*
 * Holds the JavaPlugin passed to the constructor and hands it back unchanged on request.
 */
package me.pellenix.bananaperms;

import org.bukkit.plugin.java.JavaPlugin;

public class Helper {
	
	JavaPlugin plugin;
	
	public Helper(final JavaPlugin plugin){
		this.plugin = plugin;
	}
	
	public JavaPlugin getJavaPlugin(){
		return plugin;
	}

}
