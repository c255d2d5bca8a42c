package org.bukkit.event.entity;

import org.bukkit.entity.Player;

// Stand-in for the server's event that a player died.
public class PlayerDeathEvent extends EntityDeathEvent {
	public PlayerDeathEvent(Player player) {
		super(player);
	}

	@Override
	public Player getEntity() {
		return (Player) super.getEntity();
	}
}
