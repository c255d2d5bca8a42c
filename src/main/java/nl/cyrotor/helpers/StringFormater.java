/*
 * Fills named %-placeholders in a message template with the given values, then turns the remaining
 * %-colour codes into §-codes.
 */
package nl.cyrotor.helpers;

public class StringFormater {
	
	// Named placeholders are replaced before colours, so %amount is never read as %a.
	public String getFormatedTextMob(String text, String amount, String killer, String killed) {
		return colour(text.replace("%amount", amount).replace("%killer", killer).replace("%killed", killed));
	}
	
	public String getFormatedTextPlayers(String text, String amount, String hunted) {
		return colour(text.replace("%amount", amount).replace("%hunted", hunted));
	}
	
	public String getFormatedTextPlayers(String text, String amount, String hunter, String hunted) {
		return getFormatedTextPlayers(text.replace("%hunter", hunter), amount, hunted);
	}
	
	private String colour(String text) {
		// Only % followed by one of 0-9, a-f, k-o or r changes, so "%6You" becomes "§6You" while
		// "%z" or "%A" stays as typed.
		return text.replaceAll("%([0-9a-fk-or])", "\u00a7$1");
	}
}
