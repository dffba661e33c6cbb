package imaging;

/**
 * The image loader; its name tags the log lines of its parts.
 */
public final class ImageLoader {
}
