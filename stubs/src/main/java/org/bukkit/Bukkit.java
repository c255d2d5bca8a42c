package org.bukkit;

// Stand-in for the server API's static entry point: the server that is running.
public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}
