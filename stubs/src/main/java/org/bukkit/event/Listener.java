package org.bukkit.event;

// Stand-in for the server API's marker of event listeners.
public interface Listener {
}
