// Stands for Airship's AirshipChannel (not served here): tags kept in memory, no channel id.
package com.urbanairship.channel;

import java.util.LinkedHashSet;
import java.util.Set;

public class AirshipChannel {
    private final Set<String> tags = new LinkedHashSet<>();

    public TagEditor editTags() {
        return new TagEditor(tags);
    }

    /** setTags */
    public synchronized void S(Set<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
    }

    /** getId */
    public String G() {
        return null;
    }
}
