package org.bukkit.command;

// Stand-in for a command that a plug-in's plugin.yml declares.
public class Command {
	private final String name;
	public final String usage;
	public CommandExecutor executor;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
