/*
 * Handles commands by always returning false, so Bukkit treats every call as unhandled and shows
 * the command's usage message.
 */
package me.pellenix.bananaperms;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class regularOnCommands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String cmd, String[] args) {
		return false;
	}
	
}
