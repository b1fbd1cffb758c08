/*
 * Drives the plugin end to end. Each test boots a new Server in a JUnit temp folder with alice and
 * bob in the world "world", then acts through chat, commands or the API classes. It checks either
 * the console text captured in bytes or the yml files under the data folder. The plugin comes from
 * Main.helper, which onEnable sets, so the server must be built before it is read. Listeners a
 * test adds last only until the next boot, because the Server constructor drops every handler.
 */
package me.pellenix.bananaperms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import me.pellenix.bananaapiperms.gBananaPerms;
import me.pellenix.bananaapiperms.uBananaPerms;
import me.pellenix.bananaapiperms.events.AddPermissionToGroupEvent;
import me.pellenix.bananaapiperms.events.AddPermissionToPlayerEvent;
import me.pellenix.bananaapiperms.events.DelPermissionFromGroupEvent;
import me.pellenix.bananaapiperms.events.DelPermissionFromPlayerEvent;
import me.pellenix.bananaapiperms.events.PlayerMovedGroupEvent;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test boots the stand-in server in a new folder; it loads the plugin from plugin.yml.
 */
class BananaPermsTest {

	@TempDir
	File dir;
	/**
	 * Every println of the server and its players lands here as UTF-8. Players prefix their own
	 * name, as in "[bob] <alice> hi", which lets assertions tell recipients apart.
	 */
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	Server server;
	JavaPlugin pl;
	Player alice;
	Player bob;
	UUID id;

	@BeforeEach
	void boot() throws Exception {
		server = new Server(dir, new PrintStream(bytes, true, "UTF-8"));
		pl = Main.helper.getJavaPlugin();
		alice = server.join("alice", "world");
		bob = server.join("bob", "world");
		id = alice.getUniqueId();
	}

	List<String> lines() {
		// \R matches any line break, so whole lines compare equal whatever separator println used.
		return Arrays.asList(new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("\\R"));
	}

	YamlConfiguration file(String name) {
		// Reads the file again from disk on each call, so it shows what the plugin has saved, not
		// what it holds in memory.
		return YamlConfiguration.loadConfiguration(new File(pl.getDataFolder(), name));
	}

	void write(String name, String yml) throws Exception {
		// Overwrites the plugin's file directly. The chat test expects the next message to see the
		// change.
		Files.write(new File(pl.getDataFolder(), name).toPath(), yml.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void startWritesTheDefaultConfig() {
		assertEquals(new File(dir, "plugins/BananaPerms"), pl.getDataFolder());
		assertEquals("default", file("config.yml").getString("Permissions.Groups.Default"));
		assertEquals(Arrays.asList("!"), file("config.yml").getList("Chat.Private"));
	}

	@Test
	void commandAnswersWithItsUsage() {
		// With no arguments the command returns false, so PluginCommand sends the usage from
		// plugin.yml, which the console prints as a bare line.
		assertFalse(server.dispatchCommand(server.getConsoleSender(), "bananaperms"));
		assertTrue(lines().contains("/bananaperms"));
	}

	@Test
	void chatFormatIsThePlayersElseTheGroupsElseTheServers() throws Exception {
		// carol is the only player in nether, so she is the one left out once the format is per
		// world.
		Player carol = server.join("carol", "nether");
		alice.chat("hi");
		write("groups.yml", "User:\n  default:\n    Format: '[Member] #'\n");
		alice.chat("50%");
		write("users.yml", "User:\n  " + id + ":\n    Format: '[Admin] #:'\n");
		// Changes the loaded config in memory only; config.yml on disk keeps its old content.
		pl.getConfig().set("Chat.Format.PerWorld", true);
		alice.chat("hey");
		// Trace: "hi", sent before any format file, uses the default "<alice> hi". After
		// groups.yml the line is "[Member] alice 50%", so # takes the name and the % in the
		// message survives formatting. After users.yml the player's "[Admin] #:" wins over the
		// group's, and carol, in another world, does not get the line.
		assertTrue(lines().contains("[carol] <alice> hi"));
		assertTrue(lines().contains("[carol] [Member] alice 50%"));
		assertTrue(lines().contains("[bob] [Admin] alice: hey"));
		assertFalse(lines().contains("[" + carol.getName() + "] [Admin] alice: hey"));
	}

	@Test
	void colorsForPermittedPlayersAndEmptyMessagesRefused() {
		// As op, alice holds every node that no attachment sets, which bob does not.
		alice.setOp(true);
		alice.chat("&aHi");
		bob.chat("&bYo");
		bob.chat("&a");
		assertTrue(lines().contains("[bob] <alice> \u00a7aHi"));
		assertTrue(lines().contains("[alice] <bob> &bYo"));
		assertTrue(lines().contains("[bob] \u00a7cYou can't send this message because 'EmptyMessage Protection', Contact admin."));
		assertFalse(lines().contains("[alice] <bob> &a"));
	}

	@Test
	void privateChannelReachesOnlyItsHolders() {
		alice.setOp(true);
		// The leading ! comes from Chat.Private in config.yml. Alice, who holds the right, gets
		// "[!] alice: secret 5%" with the prefix and its space cut off. Bob gets none of it, and
		// his own "!open" goes out as ordinary chat.
		alice.chat("! secret 5%");
		bob.chat("!open");
		assertTrue(lines().contains("[alice] [!] alice: secret 5%"));
		assertFalse(lines().toString().contains("[bob] [!]"));
		assertTrue(lines().contains("[alice] <bob> !open"));
	}

	@Test
	void groupPermissionsAndTheirCancelling() {
		listen(new Listener() {
			@EventHandler
			public void on(AddPermissionToGroupEvent e) {
				if (e.getPermission().equals("no.add"))
					e.setCancelled();
			}

			@EventHandler
			public void on(DelPermissionFromGroupEvent e) {
				if (e.getPermission().startsWith("no."))
					e.setCancelled();
			}
		});
		// Each call builds a new gBananaPerms, so changes must reach groups.yml, not one object's
		// memory. Trace: a.b is kept and no.add is cancelled. no.del is written and its removal
		// cancelled, and c.d is added, then removed, which leaves [a.b, no.del] in that order.
		new gBananaPerms("vip").addPermission("a.b");
		new gBananaPerms("vip").addPermission("no.add");
		new gBananaPerms("vip").addPermission("no.del");
		new gBananaPerms("vip").addPermission("c.d");
		new gBananaPerms("vip").delPermission("no.del");
		new gBananaPerms("vip").delPermission("c.d");
		assertEquals(Arrays.asList("a.b", "no.del"), file("groups.yml").getList("User.vip.Permissions"));
	}

	@Test
	void formatsThroughTheApi() {
		// Values set through one constructor form are read back through the form that takes the
		// plugin. A UUID and its string name the same user.
		new gBananaPerms("vip").setFormat("[VIP] #:");
		new uBananaPerms(id).setFormat("[Admin] #:");
		assertEquals("[VIP] #:", new gBananaPerms(pl, "vip").getFormat());
		assertEquals("[Admin] #:", new uBananaPerms(pl, id.toString()).getFormat());
	}

	@Test
	void defaultGroupInTheConfig() {
		gBananaPerms g = new gBananaPerms("vip");
		// The instance setter and the static one taking the plugin both write
		// Permissions.Groups.Default. After a null, getDefaultGroup answers default.
		g.setDefaultGroup("member");
		assertEquals("member", file("config.yml").getString("Permissions.Groups.Default"));
		assertEquals("member", gBananaPerms.getDefaultGroup(pl));
		gBananaPerms.setDefaultGroup(pl, null);
		assertEquals("default", g.getDefaultGroup());
	}

	@Test
	void playerPermissionsLiveInMemoryAndFile() {
		uBananaPerms u = new uBananaPerms(id);
		// x.y reaches the live attachment, u's list and users.yml, as the three checks show.
		u.addPermission("x.y");
		assertTrue(alice.hasPermission("x.y"));
		assertTrue(u.getPermissions().contains("x.y"));
		assertTrue(new uBananaPerms(id).getConfigPermissions().contains("x.y"));
		// Added by a second object and removed through u, so removal does not depend on which
		// object added it.
		new uBananaPerms(id).addPermission("other");
		u.delPermission("other");
		assertFalse(alice.hasPermission("other"));
		// join puts a new Player with no attachments under the same UUID into the alice variable.
		alice = server.join("alice", "world");
		u.delPermission("x.y");
		assertFalse(alice.hasPermission("x.y"));
		assertFalse(u.getPermissions().contains("x.y"));
		assertFalse(new uBananaPerms(id).getConfigPermissions().contains("x.y"));
		// setPermission reaches only the live attachment: alice holds live, yet neither u's list
		// nor users.yml names it.
		u.setPermission("live", true);
		assertTrue(alice.hasPermission("live"));
		assertFalse(u.getPermissions().contains("live"));
		assertFalse(new uBananaPerms(id).getConfigPermissions().contains("live"));
	}

	@Test
	void cancelledPlayerPermissionChangesAreUndone() {
		listen(new Listener() {
			@EventHandler
			public void on(AddPermissionToPlayerEvent e) {
				if (e.getPermission().equals("x.y"))
					e.setCancelled();
			}

			@EventHandler
			public void on(DelPermissionFromPlayerEvent e) {
				if (e.getPermission().equals("keep") || e.getPermission().equals("x.y"))
					e.setCancelled();
			}
		});
		uBananaPerms u = new uBananaPerms(id);
		// A cancelled add leaves no trace in any of the three places. The cancelled removal of
		// keep, below, leaves it in all three.
		u.addPermission("x.y");
		assertFalse(alice.hasPermission("x.y"));
		assertFalse(u.getPermissions().contains("x.y"));
		assertFalse(new uBananaPerms(id).getConfigPermissions().contains("x.y"));
		new uBananaPerms(id).addPermission("keep");
		new uBananaPerms(id).delPermission("keep");
		assertTrue(alice.hasPermission("keep"));
		assertTrue(u.getPermissions().contains("keep"));
		assertTrue(new uBananaPerms(id).getConfigPermissions().contains("keep"));
	}

	@Test
	void playerGroupMovesAndACancelledMoveGoesBack() {
		List<String> moves = new ArrayList<String>();
		listen(new Listener() {
			@EventHandler
			public void on(PlayerMovedGroupEvent e) {
				moves.add(e.getFirstGroupName() + ">" + e.getSecondGroupName());
				if (e.getFirstGroupName().equals("admin") || e.getSecondGroupName().equals("admin"))
					e.setCancelled();
			}
		});
		String uuid = id.toString();
		assertEquals("default", new uBananaPerms(uuid).getPlayerGroup());
		// Trace: default>vip is allowed. vip>admin is cancelled, and the way back fires admin>vip,
		// which this listener cancels too because it names admin. The stored group still ends as
		// vip, in memory and in users.yml.
		new uBananaPerms(uuid).setPlayerGroup("vip");
		assertEquals("vip", new uBananaPerms(uuid).getPlayerGroup());
		new uBananaPerms(uuid).setPlayerGroup("admin");
		assertEquals("vip", new uBananaPerms(uuid).getPlayerGroup());
		assertEquals("vip", file("users.yml").getString("User." + uuid + ".Group"));
		assertEquals(Arrays.asList("default>vip", "vip>admin", "admin>vip"), moves);
	}

	void listen(Listener l) {
		// Registers for pl on the current server; the next boot drops it.
		server.getPluginManager().registerEvents(l, pl);
	}
}
