/*
 * Stores per-player boolean notification flags in the plugin config under "player.<uuid>.<key>".
 * The key is "enabled" for the master switch, or a feature name such as "sound" or "message". When
 * a read finds no stored value, it falls back to "config.enablebydefault" and writes that value,
 * so later reads return the stored one. Every write saves the config file straight away.
 */
package midaRa.bukkit.jaspru;

import org.bukkit.entity.Player;

public class DataClass {
    MidaRa plugin;

    public DataClass(MidaRa plugin)
    {
        this.plugin = plugin;
    }

    /**
     * Returns the player's master "enabled" flag, creating it from the default on the first
     * lookup.
     */
    public boolean getplayerinfo(Player player)
    {
        if (plugin.getConfig().contains("player." + player.getUniqueId().toString() + ".enabled")){
            return plugin.getConfig().getBoolean("player." + player.getUniqueId().toString() + ".enabled");
        }
        else {
            boolean defaultvalue = plugin.getConfig().getBoolean("config.enablebydefault");
            writeplayer(player, defaultvalue);
            return defaultvalue;
        }

    }

    /**
     * Same lookup for any key. The fallback is the master default, not a setting for that feature.
     */
    public boolean getspecificplayerinfo(Player player, String specific)
    {
        if (plugin.getConfig().contains("player." + player.getUniqueId().toString() + "." + specific)){
            return plugin.getConfig().getBoolean("player." + player.getUniqueId().toString() + "." + specific);
        }
        else {
            boolean defaultvalue = plugin.getConfig().getBoolean("config.enablebydefault");
            writeplayerspecific(player, defaultvalue, specific);
            return defaultvalue;
        }
    }


    public void writeplayer(Player player, boolean data)
    {
        plugin.getConfig().set("player." + player.getUniqueId().toString() + ".enabled", data);
        plugin.saveConfig();
    }

    public void writeplayerspecific(Player player, boolean data, String specific)
    {
        plugin.getLogger().info("Wrote player specific");
        plugin.getConfig().set("player." + player.getUniqueId().toString() + "." + specific, data);
        plugin.saveConfig();
    }
}
