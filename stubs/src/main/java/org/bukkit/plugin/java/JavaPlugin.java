// Stand-in for Bukkit's JavaPlugin and FileConfiguration: config.yml is read at start from the
// data folder, else from the jar.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Server server;
	private File config;
	private final FileConfiguration settings = new FileConfiguration();

	public static class FileConfiguration extends LinkedHashMap<String, Object> {
		// A new list, so that the caller may change it
		public List<String> getStringList(String path) {
			List<String> list = new ArrayList<>();
			if(get(path) instanceof List<?> items) for(Object item : items) list.add(String.valueOf(item));
			return list;
		}

		public String getString(String path) {
			return Objects.toString(get(path), null);
		}

		public void set(String path, Object value) {
			put(path, value);
		}
	}

	public void init(Server server, File dataFolder) throws IOException {
		this.server = server;
		config = new File(dataFolder, "config.yml");
		try(InputStream in = config.exists() ? new FileInputStream(config) : getClass().getResourceAsStream("/config.yml")) {
			settings.putAll(new Yaml().load(in));
		}
	}

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		return settings;
	}

	public void saveDefaultConfig() {
		// Dumps the current settings instead of copying the jar's config.yml as Bukkit does, so
		// that file's layout and comments are not kept.
		if(!config.exists()) saveConfig();
	}

	public void saveConfig() {
		config.getParentFile().mkdirs();
		try {
			Files.writeString(config.toPath(), new Yaml().dumpAsMap(settings));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
