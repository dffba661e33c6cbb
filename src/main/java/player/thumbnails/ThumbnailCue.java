/*
 * One thumbnail entry: the time span it covers, its absolute image URL, and a crop rectangle,
 * which is null when the whole image is used.
 */
package player.thumbnails;

public final class ThumbnailCue {

    double start;
    double end;
    String url;
    CropRect crop;

    public ThumbnailCue(double start, double end, CropRect crop, String url) {
        this.crop = crop;
        this.start = start;
        this.end = end;
        this.url = url;
    }
}
