// Stand-in for the Minecraft server's console, in stubs/; not the real server.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.entity.Player;

/**
 * Boots the server in the working folder and reads lines until "stop" or the end of the input:
 * join <player> <world>, op <player>, chat <player> <message>, or a console command.
 */
public class Console {

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		Server server = new Server(new File("."), out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String l; (l = in.readLine()) != null && !l.trim().equals("stop");) {
			String[] w = l.trim().split(" ", 3);
			Player p = w.length > 1 ? server.getPlayer(w[1]) : null;
			if (w[0].equals("join") && w.length == 3)
				out.println(w[1] + " joined " + w[2] + " with UUID " + server.join(w[1], w[2]).getUniqueId());
			else if ((w[0].equals("op") || w[0].equals("chat")) && p == null)
				out.println("No player " + (w.length > 1 ? w[1] : "named"));
			else if (w[0].equals("op"))
				p.setOp(true);
			else if (w[0].equals("chat") && w.length == 3)
				p.chat(w[2]);
			else if (!w[0].isEmpty())
				server.dispatchCommand(server.getConsoleSender(), l);
		}
	}
}
