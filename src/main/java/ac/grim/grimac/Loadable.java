/*
 * Declares the single start-up hook, register, that enabled parts implement.
 */
package ac.grim.grimac;

/**
 * A part that the plug-in sets going when it is enabled.
 */
public interface Loadable {
    void register();
}
