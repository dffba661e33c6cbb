/*
 * A base class that carries a public, mutable MessageFactory for its subclasses.
 */
package playback;

import exo.MessageFactory;

public abstract class MediaProvider {
    public MessageFactory messageFactory;
}
