// Stand-in for the Minecraft server behind the Bukkit API, in stubs/; not the real server.
// It loads the one plugin whose plugin.yml is on the classpath and keeps its players in memory.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final PrintStream out;
	private final CommandSender console;

	/**
	 * Boots in the folder root: reads plugin.yml, creates its main class with the data folder
	 * plugins/<name> and enables it. Listeners of an earlier server are dropped first.
	 */
	@SuppressWarnings("unchecked")
	public Server(File root, PrintStream out) throws Exception {
		this.out = out;
		console = out::println;
		Bukkit.server = this;
		HandlerList.unregisterAll();
		Map<String, Object> yml;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) yml.get("commands");
		if (cmds != null)
			for (Map.Entry<String, Map<String, Object>> c : cmds.entrySet())
				commands.put(c.getKey(), new PluginCommand(String.valueOf(c.getValue().get("usage"))));
		String name = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(root, "plugins/" + name));
		plugin.onEnable();
		out.println("[" + name + "] enabled");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<Player>(players.values());
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * A player comes online in the world of that name.
	 */
	public Player join(String name, String world) {
		Player p = new Player(name, worlds.computeIfAbsent(world, k -> new World()), out);
		players.put(name, p);
		return p;
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] w = line.trim().split(" +");
		PluginCommand c = commands.get(w[0]);
		if (c == null) {
			sender.sendMessage("Unknown command: " + w[0]);
			return false;
		}
		return c.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
	}
}
