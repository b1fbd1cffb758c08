package me.pellenix.bananaperms;

import me.pellenix.bananaperms.listeners.ChatPlayerListener;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Set on enable, so the API classes built without a plugin reach this one.
	 */
	public static Helper helper;
	
	@Override
	public void onEnable(){
		saveDefaultConfig();
		helper = new Helper(this);
		getServer().getPluginManager().registerEvents(new ChatPlayerListener(this), this);
		getCommand("bananaperms").setExecutor(new regularOnCommands());
	}

}
