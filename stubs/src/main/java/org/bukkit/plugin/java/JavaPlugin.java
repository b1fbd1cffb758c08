// Stand-in for the Bukkit API, part of the stand-in server in stubs/; not the real Bukkit.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private File dataFolder;
	private FileConfiguration config;

	/**
	 * The server's loader calls this once, before onEnable.
	 */
	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	/**
	 * config.yml of the data folder, read once and kept.
	 */
	public FileConfiguration getConfig() {
		if (config == null)
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not save config.yml", e);
		}
	}

	/**
	 * Copies the jar's config.yml into the data folder when that has none.
	 */
	public void saveDefaultConfig() {
		File f = new File(dataFolder, "config.yml");
		if (f.exists())
			return;
		dataFolder.mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, f.toPath());
		} catch (IOException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not save config.yml", e);
		}
	}
}
