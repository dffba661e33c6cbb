/*
 * Abstract base that adds nothing to Cue, so only its subclasses can be created.
 */
package cue;

/**
 * A cue parsed from a playlist tag, sent as a metadata cue event once the buffer reaches it.
 */
public abstract class MetadataCue extends Cue {

    protected MetadataCue(String id, double start, double duration) {
        super(id, start, duration);
    }
}
