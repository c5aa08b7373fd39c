// Stand-in for the Bukkit API (Minecraft server): item materials.
package org.bukkit;

/**
 * Only two materials here; Bukkit lists every item and block.
 */
public enum Material {
    AIR, IRON_SWORD
}
