// Stand-in for the Bukkit API, part of the stand-in server in stubs/; not the real Bukkit.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {

	/**
	 * Each public @EventHandler method joins the HandlerList of the event class it takes.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.getAnnotation(EventHandler.class) == null || m.getParameterCount() != 1)
				continue;
			m.setAccessible(true);
			try {
				HandlerList list = (HandlerList) m.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
				list.register(e -> {
					try {
						m.invoke(listener, e);
					} catch (Exception ex) {
						Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass " + e.getClass().getSimpleName(), ex);
					}
				});
			} catch (ReflectiveOperationException ex) {
				throw new IllegalArgumentException(m + " takes no event with getHandlerList", ex);
			}
		}
	}

	public void callEvent(Event event) {
		event.getHandlers().call(event);
	}
}
