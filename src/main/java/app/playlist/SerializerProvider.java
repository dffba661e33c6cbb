/*
 * Hands every caller the same PlaylistSerializer, which is created when the class initialises.
 */
package app.playlist;

public final class SerializerProvider {
    private static final PlaylistSerializer instance = new PlaylistSerializer();

    public static PlaylistSerializer getInstance() {
        return instance;
    }
}
