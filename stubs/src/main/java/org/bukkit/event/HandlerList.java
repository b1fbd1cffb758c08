// Stand-in for the Bukkit API, part of the stand-in server in stubs/; not the real Bukkit.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The handlers of one event class. Every list is known, so a new server can drop them all.
 */
public class HandlerList {

	private static final List<HandlerList> all = new ArrayList<HandlerList>();
	private final List<Consumer<Event>> handlers = new ArrayList<Consumer<Event>>();

	public HandlerList() {
		all.add(this);
	}

	public void register(Consumer<Event> handler) {
		handlers.add(handler);
	}

	/**
	 * A handler may fire the same event again, so the handlers are run from a copy.
	 */
	public void call(Event event) {
		for (Consumer<Event> h : new ArrayList<Consumer<Event>>(handlers))
			h.accept(event);
	}

	public static void unregisterAll() {
		for (HandlerList l : all)
			l.handlers.clear();
	}
}
