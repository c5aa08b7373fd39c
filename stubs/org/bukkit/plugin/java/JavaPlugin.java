// Stand-in for the Bukkit API (Minecraft server): base class of a server plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

public abstract class JavaPlugin {
    private String name;
    private File dataFolder;
    private Logger logger;
    private boolean enabled;

    public void init(String name, File dataFolder) {
        this.name = name;
        this.dataFolder = dataFolder;
        this.logger = new Logger(name, null) {
        };
        // Records go nowhere unless a handler is added; Bukkit's plugin logger writes to the
        // server log.
        logger.setUseParentHandlers(false);
        this.enabled = true;
    }

    public String getName() {
        return name;
    }

    public Logger getLogger() {
        return logger;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public InputStream getResource(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean isEnabled() {
        return enabled;
    }
}
