// Stand-in for the Bukkit API, part of the stand-in server in stubs/; not the real Bukkit.
package org.bukkit.command;

public abstract class Command {

	private final String usage;

	protected Command(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
