package app.photogallery;

/**
 * Holds the gallery image-credits string's integer identifier as a constant.
 */
public final class PhotoGalleryStrings {
   public static final int gallery_image_credits = 2132017523;
}
