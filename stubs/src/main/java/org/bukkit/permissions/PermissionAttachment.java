// Stand-in for the Bukkit API, part of the stand-in server in stubs/; not the real Bukkit.
package org.bukkit.permissions;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class PermissionAttachment {

	private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
	private final Player permissible;

	public PermissionAttachment(Player permissible) {
		this.permissible = permissible;
	}

	public Player getPermissible() {
		return permissible;
	}

	public void setPermission(String name, boolean value) {
		permissions.put(name, value);
	}

	public Map<String, Boolean> getPermissions() {
		return permissions;
	}
}
