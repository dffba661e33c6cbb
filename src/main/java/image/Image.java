package image;

/**
 * An ad's cover image, carried by the ad meta event.
 */
public class Image {
}
