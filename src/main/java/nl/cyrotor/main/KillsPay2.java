/*
 * Bukkit plugin entry point that needs a Vault economy before it sets anything up. On enable, if
 * an Economy provider is found, it makes sure a config file exists, creates the death listener and
 * sends the bounty and setbounty commands to one shared executor. Otherwise it logs a warning and
 * disables itself.
 */
package nl.cyrotor.main;

import java.io.File;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import nl.cyrotor.listeners.Commands;
import nl.cyrotor.listeners.DeathListener;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class KillsPay2 extends JavaPlugin {
	// Public fields
	public DeathListener dl;
	public Logger log;
	public Economy econ = null;
	public FileConfiguration config;
	
	//Private fields
	private Commands cmds;
	
	@Override
	public void onEnable() {
		log = this.getLogger();
		
		// checkEconomy must run first because it fills econ; on failure dl and cmds stay null.
		if (checkEconomy()) {
			this.checkConfig();
			this.getConfig().options().copyDefaults(true);
			dl = new DeathListener(this);
			
			cmds = new Commands(this);
			// Both commands must be declared in plugin.yml, since getCommand returns null
			// otherwise.
			this.getCommand("bounty").setExecutor(cmds);
			this.getCommand("setbounty").setExecutor(cmds);
		}else{
			log.warning("Failed to get an Economy, is Vault installed?");
			this.getServer().getPluginManager().disablePlugin(this);
		}
	}
	
	/**
	 * Writes the in-memory config to disk; it does not re-read the file.
	 */
	public void reload() {
		this.saveConfig();
		this.getConfig().options().copyDefaults(true);
	}
	
	public void checkConfig(){
		File fconfig = new File(this.getDataFolder(), "config.yml");
			if (!fconfig.exists()){
				// Creates the plugin data folder on first run so saveDefaultConfig can copy the
				// bundled config.yml into it.
				fconfig.getParentFile().mkdirs();
				try{
					this.saveDefaultConfig();
				}catch (Exception e){
					e.getMessage();
			}
		}
	}
	
	/**
	 * Returns true only when Vault is loaded, an Economy service is registered and its provider is
	 * non-null.
	 */
	public boolean checkEconomy() {
        //If Vault isn't installed, fail
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
        		//Vault not installed
            return false;
        }
        //Look up the registered Economy provider
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            // No Economy provider registered
        		return false;
        }
        econ = rsp.getProvider();
        if(econ != null){
        		//econ is set
        		return true;
        }else{
        		return false;
        }
    }
}
