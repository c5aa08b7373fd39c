// Stand-in for the Bukkit API (Minecraft server): event listener registry and dispatch.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * The plugin is ignored here; Bukkit ties handlers to the plugin and drops them when it is
     * disabled.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public void callEvent(Event event) {
        List<Object[]> handlers = new ArrayList<>();
        for (Listener listener : listeners) {
            Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
            methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
            for (Method method : methods) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                if (handler == null || method.getParameterCount() != 1
                        || !method.getParameterTypes()[0].isAssignableFrom(event.getClass())) continue;
                handlers.add(new Object[]{listener, method, handler});
            }
        }
        handlers.sort(Comparator.comparingInt(h -> ((EventHandler) h[2]).priority().ordinal()));
        for (Object[] h : handlers) {
            if (((EventHandler) h[2]).ignoreCancelled() && event instanceof Cancellable
                    && ((Cancellable) event).isCancelled()) continue;
            Method method = (Method) h[1];
            try {
                method.setAccessible(true);
                // A handler's exception is rethrown here and skips the remaining handlers; Bukkit
                // logs it and goes on.
                method.invoke(h[0], event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
