// Stand-in for the packet library: potion effect types.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.potion;

public enum PotionTypes implements PotionType {
    SPEED, JUMP_BOOST, WEAKNESS, LEVITATION, SLOW_FALLING, DOLPHINS_GRACE
}
