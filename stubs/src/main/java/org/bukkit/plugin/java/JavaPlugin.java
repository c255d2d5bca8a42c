package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// Stand-in for the server's plug-in base class, set up by the stand-in server with init.
public class JavaPlugin {
	private Server server;
	private ClassLoader loader;
	private File dataFolder, configFile;
	private FileConfiguration config;
	private Logger logger;
	private final Map<String, Command> commands = new HashMap<>();
	public boolean enabled = true;

	@SuppressWarnings("unchecked")
	public void init(Server server, Map<String, Object> description, ClassLoader loader, File dataFolder) {
		this.server = server;
		this.loader = loader;
		this.dataFolder = dataFolder;
		configFile = new File(dataFolder, "config.yml");
		logger = new Logger(null, null) {
			public void log(LogRecord record) {
				server.out.println(record.getLevel() + " [" + description.get("name") + "] " + record.getMessage());
			}
		};
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", new HashMap<>());
		declared.forEach((command, keys) -> commands.put(command, new Command(command, (String) keys.get("usage"))));
	}

	public void onEnable() {
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			try {
				config = new FileConfiguration(configFile.exists() ? new Yaml().load(Files.readString(configFile.toPath())) : null, new Yaml().load(loader.getResourceAsStream("config.yml")));
			} catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	/**
	 * Write failures are thrown here and the data folder must already exist; Bukkit creates the
	 * parent folders and logs a failed save.
	 */
	public void saveConfig() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			Files.writeString(configFile.toPath(), new Yaml(options).dump(getConfig().getValues(false)));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Unlike Bukkit's, this neither creates the data folder nor catches the IOException.
	 */
	public void saveDefaultConfig() throws IOException {
		if(!configFile.exists()) Files.copy(loader.getResourceAsStream("config.yml"), configFile.toPath());
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}
}
