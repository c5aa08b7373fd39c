// Stand-in for the Bukkit API (Minecraft server): base of server events.
package org.bukkit.event;

public abstract class Event {
}
