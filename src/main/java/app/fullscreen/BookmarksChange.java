package app.fullscreen;

/**
 * Declares no members, so it serves only as a type.
 */
public interface BookmarksChange {
}
