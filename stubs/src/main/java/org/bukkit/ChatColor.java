package org.bukkit;

// Stand-in for the server's chat colours: the text of a colour is its colour code.
public enum ChatColor {
	GOLD('6'), GREEN('a'), RED('c'), DARK_PURPLE('5');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
