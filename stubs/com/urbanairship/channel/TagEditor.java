// Stands for Airship's TagEditor (not served here); addTag, removeTag and apply under their minified names.
package com.urbanairship.channel;

import java.util.HashSet;
import java.util.Set;

public class TagEditor {
    private final Set<String> tags;
    private final Set<String> toAdd = new HashSet<>(), toRemove = new HashSet<>();

    TagEditor(Set<String> tags) {
        this.tags = tags;
    }

    /** addTag */
    public TagEditor e(String tag) { toRemove.remove(tag); toAdd.add(tag); return this; }

    /** removeTag */
    public TagEditor a(String tag) { toAdd.remove(tag); toRemove.add(tag); return this; }

    /** apply */
    public void c() {
        // Changes only the in-memory set, whereas Airship's apply also saves the tag changes and
        // uploads them.
        synchronized (tags) {
            tags.removeAll(toRemove);
            tags.addAll(toAdd);
        }
    }
}
