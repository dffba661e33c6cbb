/*
 * Holds the tag listeners that CueScheduler notifies, in a copy-on-write set that tolerates
 * changes during iteration.
 */
package metadata;

import visitor.TagListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ItemListenerSet {
  public Set<TagListener> listeners = new CopyOnWriteArraySet<>();
}
