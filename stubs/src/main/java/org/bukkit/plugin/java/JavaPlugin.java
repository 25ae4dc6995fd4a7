// Stand-in for the Bukkit 1.8 API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;

public abstract class JavaPlugin {
    private Bukkit server;
    private Logger logger;
    private Configuration config;

    public final void init(Bukkit server, String name, File dataFolder) {
        this.server = server;
        this.logger = Logger.getLogger(name);
        // The config is read once here; Bukkit reads it on the first getConfig call.
        this.config = new Configuration(new File(dataFolder, "config.yml"));
    }

    public Bukkit getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public Configuration getConfig() {
        return config;
    }

    public void saveConfig() {
        config.save();
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
