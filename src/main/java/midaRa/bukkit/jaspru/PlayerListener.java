/*
 * Watches chat and notifies each online player whose name appears anywhere in the message,
 * ignoring case. A mentioned player is notified only if their master flag is on and they hold the
 * notification permission. Each channel, message or sound, also needs both its server-wide config
 * switch and the player's own flag for that channel.
 */
package midaRa.bukkit.jaspru;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerListener implements Listener {
    DataClass dataclass;
    MidaRa plugin;

    public PlayerListener(MidaRa plugin)
    {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
        dataclass = new DataClass(plugin);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerChat(AsyncPlayerChatEvent event){
        Player player = event.getPlayer();
        String message = event.getMessage().toLowerCase();

        for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {

            // This is a substring match, so a player named "Al" is matched by "all". The sender is
            // also checked, so players can mention themselves.
            if (message.contains(onlinePlayer.getName().toLowerCase())){

                plugin.getLogger().info("Someone is mentioned");

                if (dataclass.getplayerinfo(onlinePlayer) && onlinePlayer.hasPermission("mentionnotifier.cangetnotification")) {
                    if (plugin.getConfig().getBoolean("config.sendmessage") && dataclass.getspecificplayerinfo(onlinePlayer, "message")) {
                        onlinePlayer.sendMessage(ChatColor.GREEN + "[MentionNotifier]" + ChatColor.RED + player.getName() + " mentioned your name!");
                    }

                    if (plugin.getConfig().getBoolean("config.sendsound") && dataclass.getspecificplayerinfo(onlinePlayer, "sound")) {
                        // Plays at volume 10 and pitch 1 at the mentioned player's own location,
                        // and only that player hears it.
                        onlinePlayer.playSound(onlinePlayer.getLocation(), Sound.ENDERDRAGON_GROWL, 10, 1);
                    }

                }
            }


        }
    }

}
