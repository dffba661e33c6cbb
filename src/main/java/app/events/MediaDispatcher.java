package app.events;

/**
 * Hands the media events of the current playlist item to the media dispatchers.
 */
public final class MediaDispatcher {
}
