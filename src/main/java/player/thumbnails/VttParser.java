/*
 * Parses WebVTT thumbnail text into ThumbnailCue objects. It repeatedly finds the next '-->'
 * timing line, reads the start and end times around the arrow and the image reference on the line
 * after it, then cuts the consumed text away. Image references are resolved against the caption
 * file's directory and may carry a '#xywh=' crop rectangle.
 */
package player.thumbnails;

import java.util.List;

public final class VttParser {
    /**
     * Accepts mm:ss or hh:mm:ss, with fractional seconds. Example: "01:02:03.500" gives 3600 + 120
     * + 3.5 = 3723.5, and "02:03.5" gives 120 + 3.5 = 123.5.
     */
    private static double parseTime(String timeSplit) {
        String[] timeList = timeSplit.split(":");
        int listSize = timeList.length;
        int ind = 0;
        double seconds = 0.0D;
        if (listSize == 3) {
            seconds += 3600.0D * Double.parseDouble(timeList[0]); //hours
            ind = 1;
        }

        seconds += 60.0D * Double.parseDouble(timeList[ind]) + Double.parseDouble(timeList[ind + 1]); //minutes and seconds

        return seconds;
    }

    /**
     * Appends to the caller's list rather than returning one, and stops when no '-->' remains in
     * the text.
     */
    static void parseCues(String vttData, String vttUrl, List<ThumbnailCue> cueString) {
        while(true) {
            int arrowIndex = vttData.indexOf("-->");
            if (arrowIndex != -1) {
                //start time
                int lastNewLine = vttData.lastIndexOf('\n', arrowIndex);
                // With no newline before the arrow, the start time is read from the beginning of
                // the text.
                if(lastNewLine == -1) lastNewLine = 0;
                int nextNewLine = vttData.indexOf('\n', arrowIndex);
                // The slice begins at the newline itself; the trim below removes it along with any
                // spaces.
                String startTime = vttData.substring(lastNewLine, arrowIndex);
                //end time
                String endTime = vttData.substring(arrowIndex + 3, nextNewLine);

                double start = parseTime(startTime.trim());
                double end = parseTime(endTime.trim());

                //image url

                int ind = vttData.indexOf('\n', nextNewLine + 1);
                if (ind == -1) ind = vttData.length();
                String imgData = vttData.substring(nextNewLine, ind).trim();
                int xywhIdx = imgData.indexOf("#xywh=");
                if (xywhIdx == -1) {
                    // Example: a caption URL ending in /a/thumbs.vtt and the line sprite.jpg give
                    // a URL ending in /a/sprite.jpg.
                    String url = vttUrl.substring(0, vttUrl.lastIndexOf('/')) + "/" + imgData;
                    ThumbnailCue thumbnail = new ThumbnailCue(start, end, null, url);
                    cueString.add(thumbnail);
                } else {
                    CropRect crop = new CropRect();

                    // imgData is one trimmed line, so the rectangle runs to its end;
                    // "sprite.jpg#xywh=0,90,160,90" gives left 0, top 90, width 160 and height 90.
                    int cropIdx = imgData.indexOf('\n', xywhIdx);
                    if (cropIdx == -1) cropIdx = imgData.length();
                    String[] cropString = imgData
                            .substring(xywhIdx + 6, cropIdx)
                            .split(",");
                    crop.left = Integer.parseInt(cropString[0]);
                    crop.top = Integer.parseInt(cropString[1]);
                    crop.width = Integer.parseInt(cropString[2]);
                    crop.height = Integer.parseInt(cropString[3]);

                    // Only the part before '#xywh=' is kept as the image path.
                    int lastNewLIn = imgData.lastIndexOf('\n', xywhIdx) + 1;
                    String imgUrl = imgData.substring(0, xywhIdx);
                    String finalImgUrl = imgUrl.substring(lastNewLIn, xywhIdx).trim();
                    String url = vttUrl.substring(0, vttUrl.lastIndexOf('/')) + "/" + finalImgUrl;

                    ThumbnailCue thumbnail = new ThumbnailCue(start, end, crop, url);

                    cueString.add(thumbnail);
                }

                // Drops everything up to the end of the image line, so the next search for '-->'
                // finds the following cue.
                vttData = vttData.substring(vttData.indexOf(imgData) + imgData.length());
                continue;
            }

            return;
        }
    }
}
