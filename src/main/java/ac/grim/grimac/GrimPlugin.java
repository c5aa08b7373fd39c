/*
 * Bootstraps the plug-in in onEnable. It publishes itself as INSTANCE and builds the config,
 * player and tick managers. It then registers the task scheduler and the checks listener, followed
 * by the chat listener, a command and an event bus listener.
 */
package ac.grim.grimac;

import com.lunarclient.apollo.event.EventBus;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import lombok.Getter;

/**
 * The plug-in's main class: the server creates it and calls onEnable.
 */
@Getter
public class GrimPlugin extends JavaPlugin {
    public static GrimPlugin INSTANCE;

    private ConfigManager configManager;
    private PlayerDataManager playerDataManager;
    private TickManager tickManager;

    @Override
    public void onEnable() {
        // Set first, so anything built or registered below that reads GrimPlugin.INSTANCE finds
        // this instance.
        INSTANCE = this;
        configManager = new ConfigManager(this);
        playerDataManager = new PlayerDataManager();
        tickManager = new TickManager();

        for (Loadable loadable : new Loadable[]{new TaskScheduler(), new ChecksListener()}) {
            loadable.register();
        }

        Bukkit.getPluginManager().registerEvents(new ChatCommandListener(), this);
        new IronSwordCommand().register();
        EventBus.getBus().register(new LunarClientListener());
    }

    public JavaPlugin getPlugin() {
        return this;
    }
}
