// Stand-in for the Bukkit 1.8 API's Bukkit class, and the server itself with its plugin manager: main loads
// one plug-in from its plugin.yml, enables it and lets a person drive it with typed lines (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
    private static final Bukkit server = new Bukkit();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public static Bukkit getServer() {
        return server;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * Returns the server itself, whereas Bukkit hands out a separate PluginManager.
     */
    public Bukkit getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored, and since handlers run in registration order, the priority
     * on EventHandler never affects the order of calls, unlike Bukkit.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    private void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Bukkit.class.getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
        Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.get("commands");
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, name, new File("plugins", name));
        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            String[] words = line.split(" ");
            if (words[0].equals("join")) {
                server.players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
            } else if (words[0].equals("chat")) {
                // The event fires on the main thread here, whereas Bukkit fires player chat
                // asynchronously.
                server.callEvent(new AsyncPlayerChatEvent(server.players.get(words[1]), line.split(" ", 3)[2]));
            } else if (words[0].equals("cmd") && commands.containsKey(words[2])) {
                CommandSender sender = words[1].equals("console")
                        ? text -> System.out.println("[to console] " + text) : server.players.get(words[1]);
                if (!plugin.onCommand(sender, new Command(words[2]), words[2], Arrays.copyOfRange(words, 3, words.length))) {
                    sender.sendMessage(commands.get(words[2]).get("usage").replace("<command>", words[2]));
                }
            }
        }
        plugin.onDisable();
    }
}
