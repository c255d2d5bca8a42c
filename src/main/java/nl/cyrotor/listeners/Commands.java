/*
 * Handles the bounty and setbounty commands with one Bounty helper and one StringFormater, both
 * built in the constructor. bounty looks up an online player, or the sender when no argument is
 * given, and reports that player's bounty. setbounty lets a player with killspay.setbounty place a
 * bounty through Bounty.setBounty, then tells the sender and broadcasts it to the server.
 */
package nl.cyrotor.listeners;

import nl.cyrotor.helpers.Bounty;
import nl.cyrotor.helpers.StringFormater;
import nl.cyrotor.main.KillsPay2;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
	
	private KillsPay2 kp;
	private Bounty b;
	private StringFormater sf;
	
	public Commands(KillsPay2 kp) {
		this.kp = kp;
		this.b = new Bounty(kp);
		this.sf = new StringFormater();
	}
	
	@Override
	public boolean onCommand(CommandSender cSender, Command cmd, String label, String[] args) {
		// This is null when no online player has exactly the sender's name, as for the console.
		// bounty with no argument then reports not online, and setbounty does nothing.
		Player sender = kp.getServer().getPlayerExact(cSender.getName());
		if(cmd.getName().equalsIgnoreCase("bounty")){
			Player p = null;
			String text = "";
			if(args.length > 0) p = kp.getServer().getPlayerExact(args[0]);
			else p = sender;
			if(p == null) {
				cSender.sendMessage(ChatColor.RED+"That player is not online");
				return true;
			}
			double amount = b.getBounty(p);
			// The negative branch needs a negative stored amount, since every fallback in
			// getBounty returns 0.0.
			if(amount > 0) text = "%6 %hunted has a bounty of %a %amount";  
			else if(amount == 0) text = "%6 %hunted doesn't have a bounty";
			else text = "%6 Oops something went wrong :$";
			cSender.sendMessage(sf.getFormatedTextPlayers(text, amount+"", cSender.getName(), p.getName()));
			return true;
		}
		else if(cmd.getName().equalsIgnoreCase("setbounty")){
			if(sender != null && sender.hasPermission("killspay.setbounty")) {
				if(args.length == 2) {
					Player hunted = kp.getServer().getPlayerExact(args[0]);
					if(hunted == null) { 
						sender.sendMessage(ChatColor.RED+"That player is not online");
						return true;
					}
					if(b.setBounty(hunted, sender, args[1])) { 
						// Both messages reuse the raw args[1] text. An input of 1e2 is echoed as
						// 1e2 while 100.0 was withdrawn.
						sender.sendMessage(sf.getFormatedTextPlayers("%a %amount %6 is has been taken from your account and put on %2 %hunted %6 head", args[1], hunted.getDisplayName()));
						kp.getServer().broadcastMessage(sf.getFormatedTextPlayers("%6 %hunter %6 has put a bounty of %a %amount %6 on %hunted", args[1],sender.getDisplayName(), hunted.getDisplayName()));
					}
				}
			}
			// setbounty always returns true, so a wrong argument count or missing permission shows
			// no usage text and no message.
			return true;
			
		}
		// Returning false for any other command name lets Bukkit show that command's usage.
		return false;
	}

}
