/*
 * Bukkit plugin entry point that seeds config defaults, registers the chat listener and handles
 * the togglenotify command. The command flips stored flags through its DataClass. With no argument
 * it toggles the player's master switch; with "sound" or "message" it toggles only that feature. A
 * flag is read before it is inverted, so an unset flag first takes the configured default and then
 * flips. With enablebydefault true, the first toggle therefore turns it off.
 */
package midaRa.bukkit.jaspru;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MidaRa extends JavaPlugin {
    /**
     * This initializer runs at construction, before onEnable. DataClass only stores the reference
     * here, so the config is not touched yet.
     */
    DataClass dataclass = new DataClass(this);
    public void onEnable(){
        getLogger().info("Plugin Made By Example Author");
        getConfig().addDefault("config.sendsound", true);
        getConfig().addDefault("config.sendmessage", true);
        getConfig().addDefault("config.enablebydefault", true);
        // copyDefaults copies the three defaults into the live config wherever a key is missing,
        // so the saveConfig below writes them to the file.
        getConfig().options().copyDefaults(true);
        new PlayerListener(this);

        saveConfig();

    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("togglenotify")) {

            if (sender instanceof Player) {
               Player player = (Player) sender;

                    if (player.hasPermission("mentionnotifier.cangetnotification")) {
                        // Only the first argument is used; anything after it is ignored.
                        if (args.length > 0 && args[0] != null) {
                            if (args[0].equals("sound") || args[0].equals("message")) {
                                if (dataclass.getspecificplayerinfo(player, args[0])) {
                                    dataclass.writeplayerspecific(player, false, args[0]);
                                    player.sendMessage(ChatColor.GREEN + "[MentionNotifier] " + args[0] + "s have been turned off");
                                } else {
                                    dataclass.writeplayerspecific(player, true, args[0]);
                                    player.sendMessage(ChatColor.GREEN + "[MentionNotifier] " + args[0] + "s have been turned on");
                                }
                            }

                            else{
                                // Returning false makes Bukkit show the command's usage message
                                // for an unrecognised argument.
                                return false;
                            }
                        }

                        else{
                            if (dataclass.getplayerinfo(player)) {
                                dataclass.writeplayer(player, false);
                                player.sendMessage(ChatColor.GREEN + "[MentionNotifier] Your notifications have been turned off");
                            } else {

                                dataclass.writeplayer(player, true);
                                player.sendMessage(ChatColor.GREEN + "[MentionNotifier] Your notifications have been turned on");
                            }
                        }
                    }
                    else{
                        player.sendMessage(ChatColor.GREEN + "[MentionNotifier]" + ChatColor.RED + "You have no permission to get notifications.");
                    }
            }
            else{
                getLogger().info("You can't execute this command as the console!");
            }

        }
        return true;
    }


    public void onDisable(){
        getLogger().info("Plugin Made By Example Author");

        saveConfig();
    }

}
