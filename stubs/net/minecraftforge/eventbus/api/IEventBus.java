// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.*;
import java.util.function.Consumer;

public interface IEventBus {
    static IEventBus create() {
        List<Consumer<Event>> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override @SuppressWarnings("unchecked") public <T extends Event> void addListener(Consumer<T> listener) { listeners.add((Consumer<Event>) listener); }

            @Override
            public void register(Class<?> subscriber) {
                for (Method method : subscriber.getMethods()) {
                    if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
                    listeners.add(event -> {
                        if (method.getParameterTypes()[0].isInstance(event)) invoke(method, event);
                    });
                }
            }

            @Override
            public boolean post(Event event) {
                for (Consumer<Event> listener : List.copyOf(listeners)) {
                    try {
                        listener.accept(event);
                    } catch (ClassCastException e) {
                        // The event is not of the type this listener's lambda casts to.
                        String thrower = e.getStackTrace()[0].getClassName();
                        if (!thrower.contains("$$Lambda") && !thrower.startsWith(IEventBus.class.getName())) throw e;
                    }
                }
                return event.isCanceled();
            }
        };
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    <T extends Event> void addListener(Consumer<T> listener);

    void register(Class<?> subscriber);

    boolean post(Event event);
}
