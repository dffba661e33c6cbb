// Stand-in for com.jwplayer.lifecycle.LifecycleEventDispatcher (unserved JW Player SDK).
package com.jwplayer.lifecycle;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Only stores observers; JW Player's dispatcher notifies them.
 */
public class LifecycleEventDispatcher {
    private final Map<LifecycleEvent, List<Object>> observers = new EnumMap<>(LifecycleEvent.class);

    public void addObserver(LifecycleEvent event, Object observer) {
        observers.computeIfAbsent(event, e -> new ArrayList<>()).add(observer);
    }
}
