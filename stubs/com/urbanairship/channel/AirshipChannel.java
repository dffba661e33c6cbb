// Stands for Airship's AirshipChannel (not served here): tags kept in memory, and a channel id made once per process as registration would give it.
package com.urbanairship.channel;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class AirshipChannel {
    private final Set<String> tags = new LinkedHashSet<>();
    /**
     * Never null here, whereas Airship's channel id stays null until registration finishes.
     */
    private final String id = UUID.randomUUID().toString();

    public TagEditor editTags() {
        return new TagEditor(tags);
    }

    /** setTags */
    public synchronized void S(Set<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
    }

    /** getTags */
    public Set<String> getTags() {
        synchronized (tags) {
            return new LinkedHashSet<>(tags);
        }
    }

    /** getId */
    public String G() {
        return id;
    }
}
