package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// Stand-in for the host server, also its own plug-in and services manager: it loads a plug-in jar,
// a "Vault" plug-in and the economy service, and plays console lines.
public class Server {
	public final PrintStream out;
	private final Economy economy = new Economy();
	private final File folder;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<Class<?>, Object> services = new HashMap<>();
	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();
	private final Player console = new Player("CONSOLE", null, Arrays.asList());

	public Server(File folder, PrintStream out, List<String> options) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
		if(options.contains("--no-vault")) return;
		plugins.put("Vault", new JavaPlugin());
		if(!options.contains("--no-economy")) services.put(Economy.class, economy);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out, Arrays.asList(args));
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null; ) {
			try {
				server.run(line);
			} catch(Exception e) {
				System.out.println("Error: " + (e.getCause() == null ? e : e.getCause()));
			}
		}
	}

	public void load(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, description, loader, new File(folder, "plugins/" + description.get("name")));
		plugins.put((String) description.get("name"), plugin);
		plugin.onEnable();
	}

	public void run(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		if(words.length > 1 && words[1].startsWith("/")) {
			command(words[0].equals("CONSOLE") ? console : player(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			return;
		}
		switch(words[0]) {
		case "join":
			Player joined = new Player(words[1], new World(words[2]), Arrays.asList(words).subList(3, words.length));
			players.put(words[1], joined);
			fire(new PlayerJoinEvent(joined));
			break;
		case "give":
			economy.depositPlayer(words[1], Double.parseDouble(words[2]));
			break;
		case "balance":
			out.println(words[1] + ": " + economy.getBalance(words[1]));
			break;
		case "kill":
			Player victim = player(words[2]);
			victim.killer = player(words[1]);
			fire(new PlayerDeathEvent(victim));
			break;
		case "mob":
			fire(new EntityDeathEvent(new LivingEntity(EntityType.valueOf(words[2].toUpperCase()), player(words[1]))));
			break;
		default:
			out.println("Unknown console line: " + line);
		}
	}

	private Player player(String name) {
		Player player = players.get(name);
		if(player == null) throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	private void command(Player sender, String label, String[] args) {
		for(JavaPlugin plugin : plugins.values()) {
			Command command = plugin.getCommand(label);
			if(plugin.enabled && command != null) {
				// Command permissions are not checked and the usage is sent as written; Bukkit
				// checks permissions and replaces <command> in the usage.
				if(command.executor == null || !command.executor.onCommand(sender, command, label, args)) sender.sendMessage(command.usage);
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	private void fire(Object event) throws Exception {
		for(Map.Entry<Listener, JavaPlugin> listener : listeners.entrySet()) {
			if(!listener.getValue().enabled) continue;
			for(Method method : listener.getKey().getClass().getMethods()) {
				// An exception from a handler stops the event here, while Bukkit logs it and calls
				// the other handlers.
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener.getKey(), event);
			}
		}
	}

	public Player getPlayerExact(String name) {
		return players.get(name);
	}

	/**
	 * Only joined players get the message and nothing is returned; Bukkit also sends it to the
	 * console and returns the number of recipients.
	 */
	public void broadcastMessage(String message) {
		for(Player player : players.values()) player.sendMessage(message);
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getServicesManager() {
		return this;
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.put(listener, plugin);
	}

	/**
	 * Only clears the flag; Bukkit also calls onDisable and unregisters the plug-in's listeners
	 * and services.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.enabled = false;
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> type) {
		Object provider = services.get(type);
		return provider == null ? null : new RegisteredServiceProvider<>(type.cast(provider));
	}
}
