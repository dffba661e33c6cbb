/*
 * Mutable integer rectangle, given as a left/top offset plus width and height, that getThumbnail
 * cuts out of a cached image.
 */
package player.thumbnails;

public final class CropRect {

    public int left, top;
    public int width, height;
}
