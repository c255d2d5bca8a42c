package org.bukkit.entity;

// Stand-in for a living entity of the server: its type and the player who killed it.
public class LivingEntity {
	private final EntityType type;
	public Player killer;

	public LivingEntity(EntityType type, Player killer) {
		this.type = type;
		this.killer = killer;
	}

	public Player getKiller() {
		return killer;
	}

	public EntityType getType() {
		return type;
	}
}
