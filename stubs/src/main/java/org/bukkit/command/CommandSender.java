package org.bukkit.command;

// Stand-in for whoever types a command.
public interface CommandSender {
	String getName();

	void sendMessage(String message);
}
