/*
 * Turns WebVTT bytes into a list of Chapter objects, one per parsed cue, using ExoPlayer's header
 * check and cue parser. parseChapters validates the header and skips the header block. It then
 * loops: peekBlockType names the next block without consuming it, cues go to WebvttCueParser, and
 * NOTE or STYLE blocks are skipped up to a blank line. Every call resets the one shared reader, so
 * calls on one instance must not overlap.
 */
package app.chapters;

import android.text.TextUtils;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.text.webvtt.WebvttCssStyle;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;
import com.google.android.exoplayer2.text.webvtt.WebvttCueParser;
import com.google.android.exoplayer2.text.webvtt.WebvttParserUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.chapters.model.Chapter;

public final class ChapterParser {
   private final ParsableByteArray reader = new ParsableByteArray();

   // Block types: 0 = end of input, 1 = comment, 2 = style, 3 = cue.
   private static int peekBlockType(ParsableByteArray parsableWebvttData) {
      int nextBlockType = -1;
      int searchStart = 0;

      while (nextBlockType == -1) {
         searchStart = parsableWebvttData.getPosition();
         // Every branch sets a type, so this loop body runs once; an empty line is typed as a cue.
         String line = parsableWebvttData.readLine();
         if (line == null) {
            nextBlockType = 0;
         } else {
            nextBlockType = 3;
            if ("STYLE".equals(line)) {
               nextBlockType = 2;
            } else if (line.startsWith("NOTE")) {
               nextBlockType = 1;
            }
         }
      }

      // Rewinds to the line's start so the cue parser or skipBlock reads the block from its first
      // line.
      parsableWebvttData.setPosition(searchStart);
      return nextBlockType;
   }

   private static void skipBlock(ParsableByteArray parsableWebvttData) {
      String line;
      do {
         line = parsableWebvttData.readLine();
         if (line == null) {
            return;
         }
      } while(!TextUtils.isEmpty(line));

   }

   public final List<Chapter> parseChapters(byte[] data) {
      List<Chapter> captionList = new ArrayList<>();
      this.reader.reset(data, data.length);
      ArrayList<WebvttCssStyle> styles = new ArrayList<>();

      try {
         WebvttParserUtil.validateWebvttHeaderLine(this.reader);
      } catch (ParserException e) {
         return captionList;
      }

      // Drops the header lines after WEBVTT up to the first blank line so they aren't read as
      // cues.
      skipBlock(this.reader);

      while(true) {
         int blockType = peekBlockType(this.reader);
         if (blockType == 0) {
            // The order comes from Chapter's compareTo, not from the order of cues in the file.
            Collections.sort(captionList);
            return captionList;
         }

         if (blockType == 3) {
            WebvttCueInfo cueInfo = WebvttCueParser.parseCue(this.reader, styles);
            if (cueInfo != null) {
               String text;
               if (cueInfo.cue.text == null) {
                  text = "";
               } else {
                  text = String.valueOf(cueInfo.cue.text);
               }

               String captionText = text;
               String title = captionText;
               long endTimeUs = cueInfo.endTimeUs;
               TimeUnit unit = TimeUnit.MICROSECONDS;
               // toSeconds truncates: 90,999,999 µs becomes 90, so sub-second parts of both times
               // are dropped.
               long end = unit.toSeconds(endTimeUs);
               long start = unit.toSeconds(cueInfo.startTimeUs);
               Chapter chapter = new Chapter(title, start, end);
               captionList.add(chapter);
            }
         } else {
            skipBlock(this.reader);
         }
      }
   }
}
