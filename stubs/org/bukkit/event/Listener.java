// Stand-in for the Bukkit API (Minecraft server): marks a class holding event handlers.
package org.bukkit.event;

public interface Listener {
}
