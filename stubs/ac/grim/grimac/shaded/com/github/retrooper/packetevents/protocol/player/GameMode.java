// Stand-in for the packet library: game modes.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
