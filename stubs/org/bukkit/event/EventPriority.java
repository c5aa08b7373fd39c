// Stand-in for the Bukkit API (Minecraft server): handler order, LOWEST runs first.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
