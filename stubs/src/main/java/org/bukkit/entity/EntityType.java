package org.bukkit.entity;

// Stand-in for the server's entity types, a few of them.
public enum EntityType {
	PLAYER, ZOMBIE, SKELETON, CREEPER, SPIDER, COW, PIG
}
