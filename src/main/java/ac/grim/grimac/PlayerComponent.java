/*
 * Base for per-player parts, binding each one to its player when it is built.
 */
package ac.grim.grimac;

/**
 * A part of one player's state.
 */
public abstract class PlayerComponent {
    protected final GrimPlayer player;

    public PlayerComponent(GrimPlayer player) {
        this.player = player;
    }

    /**
     * Called once the config is loaded.
     */
    public void reload() {
    }

    /**
     * Returns false for every component.
     */
    public static boolean isGuarded() {
        return false;
    }
}
