package ac.grim.grimac;

public class FlyCheck2 implements PacketCheck {
}
