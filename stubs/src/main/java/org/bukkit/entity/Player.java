package org.bukkit.entity;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

// Stand-in for an online player: what it receives is printed as "[<player>] <message>".
public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final World world;
	private final List<String> permissions;

	public Player(String name, World world, List<String> permissions) {
		super(EntityType.PLAYER, null);
		this.name = name;
		this.world = world;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().out.println("[" + name + "] " + message);
	}

	/**
	 * Only permissions listed at join count here; Bukkit also grants permission defaults and
	 * operator rights.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public World getWorld() {
		return world;
	}
}
