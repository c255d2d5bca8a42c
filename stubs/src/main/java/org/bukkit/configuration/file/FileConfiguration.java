package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

// Stand-in for a plug-in's config.yml, with the bundled config.yml as its defaults.
@SuppressWarnings("unchecked")
public class FileConfiguration extends ConfigurationSection {
	private final Map<String, Object> defaults;

	public FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
		super(values == null ? new LinkedHashMap<>() : values);
		this.defaults = defaults;
	}

	public FileConfiguration options() {
		return this;
	}

	/**
	 * Copies missing defaults in at once, where Bukkit's copyDefaults only sets an option.
	 */
	public void copyDefaults(boolean copy) {
		if(copy) copy(defaults, map);
	}

	private static void copy(Map<String, Object> from, Map<String, Object> to) {
		from.forEach((key, value) -> {
			if(value instanceof Map) copy((Map<String, Object>) value, (Map<String, Object>) to.computeIfAbsent(key, k -> new LinkedHashMap<>()));
			else to.putIfAbsent(key, value);
		});
	}
}
