/*
 * Formats chat messages using the player's own format or, failing that, their group's format, both
 * fetched through the plugin's permission API. Config values decide whether messages made only of
 * colour codes are blocked, which prefixes open private channels, and whether chat stays within
 * the sender's world. A message starting with a private prefix goes only to online players holding
 * that channel's permission.
 */
package me.pellenix.bananaperms.listeners;

import java.util.ArrayList;

import me.pellenix.bananaapiperms.gBananaPerms;
import me.pellenix.bananaapiperms.uBananaPerms;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatPlayerListener implements Listener{
	
	private JavaPlugin plugin;

	public ChatPlayerListener(JavaPlugin main) {
		this.plugin = main;
	}
	
	@EventHandler
	public void chatFormatEvent(AsyncPlayerChatEvent e){
		String symbol = plugin.getConfig().getString("Chat.Format.Symbol");
		// The configured symbol is turned into the section sign before colours are stripped, so a
		// message made only of colour codes counts as empty.
		if (plugin.getConfig().getBoolean("Chat.Protection.EmptyMessage") && 
				ChatColor.stripColor(e.getMessage().replaceAll(symbol, "\u00a7")).isEmpty()){
			e.setCancelled(true);
			e.getPlayer().sendMessage(ChatColor.RED + "You can\'t send this message because \'EmptyMessage Protection\', Contact admin.");
			return;
		}
		// A null player format falls through to the group format below.
		uBananaPerms bp = new uBananaPerms(plugin, e.getPlayer().getUniqueId());
		String format = bp.getFormat();
		
		if (e.getPlayer().hasPermission("bananaperms.chat.colors"))
			e.setMessage(e.getMessage().replaceAll(symbol, "\u00a7"));
		
		ArrayList<String> symbols = 
				(ArrayList<String>) plugin.getConfig().getList("Chat.Private");

		// Only the first matching prefix counts: without the channel or wildcard permission the
		// loop breaks and the message is formatted normally.
		for (String s: symbols){
			if (e.getMessage().startsWith(s)){
				if (e.getPlayer().hasPermission("bananaperms.pchat." + s) || 
						e.getPlayer().hasPermission("bananaperms.*")){
					e.setMessage(e.getMessage().replaceFirst(s, ""));
					// Strips the prefix and a space right after it, so "! hi" becomes "hi".
					e.setMessage(e.getMessage().replaceFirst("^ ", ""));
					// The message is embedded in the format string, so '%' must be escaped
					e.setFormat("[" + s + "] " + e.getPlayer().getName() + ": " + e.getMessage().replace("%", "%%"));
					// Recipients are rebuilt, so only online holders of the channel permission see
					// it.
					e.getRecipients().clear();
					for (Player p: Bukkit.getOnlinePlayers()){
						if (p.hasPermission("bananaperms.pchat." + s) || 
								p.hasPermission("bananaperms.*")){
							e.getRecipients().add(p);
						}
					}
					return;
				}	
					break;
			}
		}
		
		if (format == null) {
			gBananaPerms bpg = new gBananaPerms(plugin, bp.getPlayerGroup());
			String gformat = bpg.getFormat();
			if (gformat == null) return;
			// "#" marks the name slot, so "<#>" for Steve saying "Hi" gives "<Steve> Hi".
			String[] fargs = gformat.split("#", -1);
			e.setFormat(fargs[0] + e.getPlayer().getName() + fargs[1] + " " + e.getMessage().replace("%", "%%"));
			// Unless PerWorld is "false", recipients become the players in the sender's world.
			if (plugin.getConfig().getString("Chat.Format.PerWorld").equalsIgnoreCase("false")) return;
				e.getRecipients().clear();
				for(Player player : e.getPlayer().getWorld().getPlayers())
					e.getRecipients().add(player);
			return;
		}
		// Same name-slot split as the group format above.
		String[] fargs = format.split("#", -1);
		e.setFormat(fargs[0] + e.getPlayer().getName() + fargs[1] + " " + e.getMessage().replace("%", "%%"));
		if (plugin.getConfig().getString("Chat.Format.PerWorld").equalsIgnoreCase("false")) return;
			e.getRecipients().clear();
			for(Player player : e.getPlayer().getWorld().getPlayers())
				e.getRecipients().add(player);
		
	}
	
}
