/*
 * Keeps player bounties in the config section KillsPay.bounty, with one child per hunted player's
 * name that holds amount and setby. setBounty checks the amount and withdraws it from the hunter
 * through the plugin's economy, and only then writes the entry and calls kp.reload(). getBounty
 * reads the amount back. claimBounty nulls the dead player's child and returns false.
 */
package nl.cyrotor.helpers;

import java.util.Set;

import net.milkbowl.vault.economy.EconomyResponse;

import nl.cyrotor.main.KillsPay2;

import org.bukkit.entity.Player;

public class Bounty {
	
	KillsPay2 kp;
	
	public Bounty(KillsPay2 kp) {
		this.kp = kp;
	}

	// returns false if player already has a bounty
	public boolean setBounty(Player hunted, Player hunter, String amount) {
		// Any exception ends in the outer catch and returns false with no message. A missing
		// KillsPay.bounty section causes one, because getConfigurationSection then returns null.
		try{
			Set<String> bounty = kp.getConfig().getConfigurationSection("KillsPay.bounty").getValues(false).keySet();
			if(!bounty.contains(hunted.getName())) {
				double d = 0.0;
				try {
					d = Double.valueOf(amount);
				} catch (Exception e) {
					hunter.sendMessage(amount+" is not a number...");					
					return false; 
				}
				// Double.valueOf accepts text such as NaN, Infinity and negative numbers, so they
				// are rejected here. Zero passes and stores a bounty of 0, which getBounty later
				// reports as no bounty.
				if(Double.isNaN(d) || Double.isInfinite(d) || d < 0) {
					hunter.sendMessage(amount+" is not a valid amount...");
					return false;
				}
				EconomyResponse r = kp.econ.withdrawPlayer(hunter.getName(), d);
				if(r.transactionSuccess()) {
					// These writes run only after a successful withdrawal. A failed one leaves the
					// config untouched and falls through to return false.
					kp.getConfig().set("KillsPay.bounty."+hunted.getName()+".amount", Double.valueOf(amount));
					kp.getConfig().set("KillsPay.bounty."+hunted.getName()+".setby", hunter.getName());
					kp.reload();
					return true;
				} else hunter.sendMessage("You dont have enough money!");
			} else hunter.sendMessage(hunted.getName()+" already has a bounty!");
			return false;
		} catch(Exception e) {
			return false;
		}
	}
	
	public double getBounty(Player p) {
		try{
			Set<String> bounty = kp.getConfig().getConfigurationSection("KillsPay.bounty").getValues(false).keySet();
			// A missing section, an absent name and any exception all give 0.0, so callers cannot
			// tell no bounty from an error.
			if(bounty.isEmpty()) return 0.0;
			if(!bounty.contains(p.getName())) return 0.0;
			return kp.getConfig().getDouble("KillsPay.bounty."+p.getName()+".amount");
		} catch(Exception e) {}
		return 0.0;
	}
	
	public boolean claimBounty(Player killer, Player dead) {
		kp.getConfig().getConfigurationSection("KillsPay.bounty.").set(dead.getName(), null);
		return false;
	}
}
