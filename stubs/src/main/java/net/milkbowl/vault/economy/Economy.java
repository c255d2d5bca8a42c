package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the economy API and the economy plug-in behind it: accounts kept in memory.
public class Economy {
	private final Map<String, Double> accounts = new HashMap<>();

	public double getBalance(String player) {
		return accounts.getOrDefault(player, 0.0);
	}

	public EconomyResponse depositPlayer(String player, double amount) {
		accounts.put(player, getBalance(player) + amount);
		return new EconomyResponse(amount, null);
	}

	public EconomyResponse withdrawPlayer(String player, double amount) {
		if(amount > getBalance(player)) return new EconomyResponse(amount, "Insufficient funds");
		accounts.put(player, getBalance(player) - amount);
		return new EconomyResponse(amount, null);
	}

	/**
	 * The currency names are fixed here; Vault asks the economy plug-in behind the interface.
	 */
	public String currencyNamePlural() {
		return "Dollars";
	}

	public String currencyNameSingular() {
		return "Dollar";
	}
}
