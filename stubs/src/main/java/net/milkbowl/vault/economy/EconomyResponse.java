package net.milkbowl.vault.economy;

// Stand-in for the economy API's answer to a transaction: failed when it has an error message.
public class EconomyResponse {
	public final double amount;
	public final String errorMessage;

	public EconomyResponse(double amount, String errorMessage) {
		this.amount = amount;
		this.errorMessage = errorMessage;
	}

	public boolean transactionSuccess() {
		return errorMessage == null;
	}
}
