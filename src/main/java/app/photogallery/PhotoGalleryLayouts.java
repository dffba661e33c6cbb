/*
 * Integer layout identifiers for the photo gallery screens and list item, kept as named constants.
 */
package app.photogallery;

public final class PhotoGalleryLayouts {
   public static final int fragment_photo_detail = 2131558551;
   public static final int fragment_photo_gallery = 2131558552;
   public static final int fragment_photo_gallery_page = 2131558553;
   public static final int list_item_photo_gallery = 2131558585;
}
