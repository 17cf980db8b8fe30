// Stand-in for a Minecraft server, its plug-in manager and players: runs console lines
// "NAME: /command" and "NAME: chat". Players named at start are operators.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final JavaPlugin plugin;
	private final Map<?, ?> description;
	private final List<Listener> listeners = new ArrayList<>();
	private final List<String> operators;

	public record Player(boolean op) implements CommandSender {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		/**
		 * Ignores the permission name: operators have every permission and others have none,
		 * unlike Bukkit, which checks the named node.
		 */
		public boolean hasPermission(String name) {
			return op;
		}
	}

	public Server(File folder, List<String> operators) throws Exception {
		this.operators = operators;
		description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void run(String line) throws Exception {
		String name = line.split(": ")[0], text = line.substring(name.length() + 2);
		Player player = new Player(operators.contains(name));
		if(!text.startsWith("/")) {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			// Every @EventHandler method gets the chat event whatever its parameter type, unlike
			// Bukkit, which dispatches by event type.
			for(Listener listener : listeners) for(Method method : listener.getClass().getMethods())
				if(method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
			System.out.println("<" + name + "> " + event.getMessage());
			return;
		}
		String[] words = text.substring(1).split(" ");
		if(((Map<?, ?>) description.get("commands")).containsKey(words[0])) plugin.onCommand(player, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		else player.sendMessage("Unknown command.");
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), Arrays.asList(args));
		for(Scanner in = new Scanner(System.in); in.hasNextLine(); ) server.run(in.nextLine());
		server.plugin.onDisable();
	}
}
