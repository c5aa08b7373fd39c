/*
 * Declares prefix accessors and methods that send a player Adventure components, raw strings and
 * titles.
 */
package ac.grim.grimac;

import net.kyori.adventure.text.Component;

public interface PlayerMessenger {
    String getPrefix();

    void setPrefix(String prefix);

    void sendComponent(Component alertString);

    void sendRaw(String s);

    void sendTitle(String ignored);
}
