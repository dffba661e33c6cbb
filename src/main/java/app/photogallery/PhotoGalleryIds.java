/*
 * Holds integer identifiers for the photo gallery as named constants, so gallery code refers to
 * each one by name rather than by a raw number.
 */
package app.photogallery;

public final class PhotoGalleryIds {
   public static final int actionToPhotoDetail = 2131361887;
   public static final int coolArticleDetail = 2131362265;
   public static final int ivGalleryImage = 2131362572;
   public static final int photoDetailFragment = 2131362906;
   public static final int photoGalleryFragment = 2131362907;
   public static final int rvPhotoGallery = 2131362972;
   public static final int tvFragmentDetailCounter = 2131363253;
   public static final int tvImageCredits = 2131363254;
   public static final int tvImageDescription = 2131363255;
   public static final int vpFragmentPhotoDetail = 2131363389;
}
