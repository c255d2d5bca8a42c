/*
 * Pays players for kills through the plugin's economy. The constructor registers the listener and
 * caches the player-kill settings and the configured world names, so later config changes to these
 * need a new instance; mob prices are read on each event. A player death first looks for a bounty
 * on the victim, and if one exists it pays only that and clears it. Otherwise a flat or percentage
 * reward goes to the killer and can be withdrawn from the victim. A mob death pays the price
 * listed for that mob type in the killer's world.
 */
package nl.cyrotor.listeners;

import java.text.DecimalFormat;
import java.util.Set;

import net.milkbowl.vault.economy.EconomyResponse;

import nl.cyrotor.helpers.StringFormater;
import nl.cyrotor.main.KillsPay2;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class DeathListener implements Listener {
	
	private KillsPay2 kp;	
	private boolean killPlayer, showPlayerKillMessage, showMobKillMessage, playerPays;
	/**
	 * playerKillAmount starts as the configured flat amount. When percentage is positive it is
	 * overwritten on every player kill and keeps that value. mobKillAmount holds the last mob
	 * price paid, and getCurrency uses it.
	 */
	private double playerKillAmount, mobKillAmount, percentage;
	private Set<String> worlds, mobs;
	private StringFormater sf = new StringFormater();
	public boolean logToConsole;
	
	public DeathListener(KillsPay2 kp) {
		this.kp = kp;
		
		Bukkit.getServer().getPluginManager().registerEvents(this, this.kp);
		
		killPlayer = kp.getConfig().getBoolean("KillsPay.killplayer.killplayer");
		showPlayerKillMessage = kp.getConfig().getBoolean("KillsPay.killplayer.showpaymessage");
		playerPays = kp.getConfig().getBoolean("KillsPay.killplayer.playerpays");
		playerKillAmount = kp.getConfig().getDouble("KillsPay.killplayer.amount");
		showMobKillMessage = kp.getConfig().getBoolean("KillsPay.defaults.showpaymessage");
		logToConsole = kp.getConfig().getBoolean("KillsPay.messages.logtoconsole");
		percentage = kp.getConfig().getDouble("KillsPay.killplayer.percentage");
		// If KillsPay.worlds is missing, getConfigurationSection returns null and the constructor
		// throws before logging.
		worlds = kp.getConfig().getConfigurationSection("KillsPay.worlds").getValues(false).keySet();
		
		kp.log.info("Succes!");
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		
		Player player = event.getEntity(); 
		Player killer = player.getKiller();
		
		// getKiller returns null when no player caused the death, and instanceof rejects that.
		// With killplayer false, player kills give neither bounties nor rewards.
		if(killer instanceof Player && killPlayer) {
			// Any exception in the bounty lookup is swallowed, such as a missing bounty section,
			// and the normal reward path below still runs.
			try{
				Set<String> bounty = kp.getConfig().getConfigurationSection("KillsPay.bounty").getValues(false).keySet();
				// This check comes before the self-kill and killspay.use checks, so the bounty is
				// paid no matter who the killer is or what permissions they have.
				if(bounty.contains(player.getName())) {
					EconomyResponse r = kp.econ.depositPlayer(killer.getName(), kp.getConfig().getDouble("KillsPay.bounty."+player.getName()+".amount"));
					if(r.transactionSuccess()) {
						killer.sendMessage(ChatColor.GOLD+" You collected a bounty!  "+ChatColor.GREEN+kp.getConfig().getDouble("KillsPay.bounty."+player.getName()+".amount")+ChatColor.GOLD+" is added to your account");
					} 
					// The broadcast, the removal and the reload run whether or not the deposit
					// succeeded.
					kp.getServer().broadcastMessage(ChatColor.GOLD+"The bounty on "+player.getName()+" has been collected by "+killer.getName());
					kp.getConfig().getConfigurationSection("KillsPay.bounty.").set(player.getName(), null);
					kp.reload();
					// Returning here means a bounty kill pays no normal kill reward.
					return;
				}
			} catch (Exception e) {}
			
			if(!player.getName().equals(killer.getName()) && killer.hasPermission("killspay.use")) {

				if(percentage > 0) {
					double balance = kp.econ.getBalance(player.getName());
					// The reward is a share of the victim's current balance. With percentage 10
					// and a balance of 250, it is (250/100)*10 = 25.
					playerKillAmount = ((balance/100)*percentage);
				}
				EconomyResponse r = kp.econ.depositPlayer(killer.getName(), playerKillAmount);
				if(!r.transactionSuccess()) killer.sendMessage(String.format(ChatColor.RED + "An error occured: %s", r.errorMessage));
				if(showPlayerKillMessage) {
					// The pattern 0.## prints at most two decimals and keeps the leading zero, so
					// 0.5 shows as 0.5. The value shown is r.amount as reported by the economy.
					DecimalFormat df = new DecimalFormat("0.##");
					killer.sendMessage(sf.getFormatedTextMob(kp.getConfig().getString("KillsPay.messages.killedaplayermessage"), df.format(r.amount) + " "+getCurrency(), killer.getName(), player.getName()));
				}
				
				if(playerPays) {
					// The victim is charged the same playerKillAmount the killer was paid, with no
					// balance check first. A failed withdrawal only sends an error message.
					EconomyResponse r2 = kp.econ.withdrawPlayer(player.getName(), playerKillAmount);
					if(!r2.transactionSuccess()) player.sendMessage(String.format(ChatColor.RED+"An error occured: %s", r2.errorMessage));
					if(showPlayerKillMessage) {
						DecimalFormat df = new DecimalFormat("0.##");
						player.sendMessage(sf.getFormatedTextMob(kp.getConfig().getString("KillsPay.messages.playergotkilledmessage"), df.format(r2.amount) + " "+getCurrency(), killer.getName(), player.getName()));
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onEntityDeath(EntityDeathEvent evt){
		LivingEntity ent = evt.getEntity();
		Player killer = ent.getKiller();
		if (killer instanceof Player) {
			if(killer.hasPermission("killspay.use")) {
				if(worlds.contains(killer.getWorld().getName())) {
					// mobs is rebuilt from the killer's world on each mob death. That world entry
					// needs a mobprice section, or this line throws.
					mobs = kp.getConfig().getConfigurationSection("KillsPay.worlds."+killer.getWorld().getName()+".mobprice").getValues(false).keySet();
					// Keys are matched against the lower-cased EntityType name, so a ZOMBIE kill
					// looks up mobprice.zombie.
					if(mobs.contains(ent.getType().toString().toLowerCase())) {
						mobKillAmount = kp.getConfig().getDouble("KillsPay.worlds."+killer.getWorld().getName()+".mobprice."+ent.getType().toString().toLowerCase());
						EconomyResponse r = kp.econ.depositPlayer(killer.getName(), mobKillAmount);
						if(showMobKillMessage) {
							// The pattern #.## drops the leading zero, so 0.5 shows as .5, unlike
							// the 0.## used in the player messages.
							DecimalFormat df = new DecimalFormat("#.##");
							killer.sendMessage(sf.getFormatedTextMob(kp.getConfig().getString("KillsPay.messages.killedamobmessage"), df.format(r.amount)+ " "+getCurrency(), killer.getName(), evt.getEntityType().name()));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Uses the plural currency name when the last mob price paid is above 1 or negative, and the
	 * singular name from 0 to 1. Player-kill messages use this same mob value.
	 */
	public String getCurrency() {
		if(mobKillAmount > 1 || mobKillAmount < 0) return kp.econ.currencyNamePlural();
		return kp.econ.currencyNameSingular();
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent evt) {
		Player p = evt.getPlayer();
		// Sends a fixed greeting to joining players whose name contains either of two fixed
		// substrings; payouts are unaffected.
		if(p.getName().contains("AuthorAlpha") || p.getName().contains("AuthorBeta")) {
			p.sendMessage(ChatColor.DARK_PURPLE+"Ohai baws! Look at the cool plugin they are using!");
		}
	}
}
