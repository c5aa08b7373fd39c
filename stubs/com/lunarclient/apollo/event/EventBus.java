// Stand-in for the Lunar Client API: event bus calling the @Listen methods of registered listeners.
package com.lunarclient.apollo.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EventBus {
    private static EventBus bus = new EventBus();
    private final List<Object> listeners = new ArrayList<>();

    public static EventBus getBus() {
        return bus;
    }

    public static void reset() {
        bus = new EventBus();
    }

    public void register(Object listener) {
        listeners.add(listener);
    }

    /**
     * An exception from a listener is rethrown here and stops later listeners; Apollo's bus
     * collects it into the event result it returns.
     */
    public void post(Event event) {
        for (Object listener : new ArrayList<>(listeners)) {
            Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
            methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
            for (Method method : methods) {
                if (!method.isAnnotationPresent(Listen.class) || method.getParameterCount() != 1
                        || !method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.setAccessible(true);
                    method.invoke(listener, event);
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
}
