package app.events;

import android.os.Handler;

import app.event.Event;
import app.event.PlayerEvent;

import player.events.EventType;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Handles backing {@link Event} sets and event dispatch.
 */
public abstract class EventDispatcher<T extends Enum<T> & EventType> implements ForgotPasswordStore<T> {

    /**
     * Listener sets, indexed by the ordinal of their event type.
     */
    private final Map<Integer, CopyOnWriteArraySet<Event>> listenersByType = new HashMap<>();

    // Handler on which events are dispatched.
    private final Handler handler;

    /**
     * Base constructor to be called by subclasses.
     *
     * @param handler the handler on which events are dispatched.
     */
    public EventDispatcher(final Handler handler) {
        this.handler = handler;
    }

    /**
     * Creates the backing listener set for the given index if it does not exist yet.
     *
     * @param index the index of the event set
     */
    private void ensureListenerSet(int index) {
        // The map is a plain HashMap with no locking, so listeners should be added and removed
        // from one thread only.
        final CopyOnWriteArraySet<Event> existingSet = listenersByType.get(index);
        if (existingSet == null) {
            listenersByType.put(index, new CopyOnWriteArraySet<>());
        }
    }

    /**
     * Checks if the provided listener can be cast to a specific event type. If not, it's forbidden!
     *
     * @param type     the event type
     * @param listener the provided listener
     */
    private static void checkListenerType(final Enum type, final Event listener) {
        // The expected listener interface comes from the event type itself, so each enum constant
        // decides what its listeners must implement.
        final Class c = ((EventType) type).getEventClass();
        if (!c.isInstance(listener)) {
            // A listener of the wrong interface is rejected here at registration time rather than
            // failing later with a ClassCastException when the event is delivered.
            throw new RuntimeException(listener.getClass().getSimpleName()
                    + " must implement the "
                    + c.getSimpleName()
                    + " interface!");
        }
    }

    @Override
    public final boolean addListener(T type, Event listener) {
        checkListenerType(type, listener);
        int index = type.ordinal();
        ensureListenerSet(index);
        // CopyOnWriteArraySet ignores duplicates, so this returns false when the same listener is
        // already registered.
        return Objects.requireNonNull(listenersByType.get(index)).add(listener);
    }

    @Override
    public final boolean removeListener(T type, Event listener) {
        checkListenerType(type, listener);
        int index = type.ordinal();
        // Removing from a type that never had listeners still creates an empty set for that type,
        // and then returns false.
        ensureListenerSet(index);
        return Objects.requireNonNull(listenersByType.get(index)).remove(listener);
    }

    public final void dispatchEvent(T type, PlayerEvent event) {
        final int index = type.ordinal();
        // The live set is handed to the posted task, so changes made before it runs are seen at
        // delivery time, while a single loop in progress keeps iterating over its own snapshot.
        final Set listeners = listenersByType.get(index);
        // If there are no listeners, exit immediately.
        if (listeners == null || listeners.size() == 0) return;
        // Listeners are always called later on the handler's thread, never inside dispatchEvent
        // itself.
        handler.post(() -> runDispatch(type, listeners, event));
    }

    private void runDispatch(Enum type, Set set, PlayerEvent event) {
        //noinspection unchecked
        notifyListeners((T) type, set, event);
    }

    /**
     * Implementations cast the event and each listener to the concrete types that belong to the
     * given type, so callers must pass the matching PlayerEvent subclass.
     */
    abstract void notifyListeners(T type, Set<Event> listeners, PlayerEvent event);

}
