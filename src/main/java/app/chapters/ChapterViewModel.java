/*
 * Tracks chapter markers for the current playlist item and exposes the chapter covering the
 * playback position as LiveData. A new playlist item cancels this object's pending requests and
 * clears state. It then loads each CHAPTERS caption either over the network with Volley or from a
 * local path, and ChapterParser turns the text into the chapters list. Time and seek events call
 * updateCurrentChapter, which sets the current chapter and title; setup events and load errors
 * clear everything. The LiveData fields are written with setValue, so these methods are expected
 * on the main thread.
 */
package app.chapters;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.event.PlaylistItemEvent;
import app.event.RangeEvent;
import app.event.TimeRangeEvent;

import app.events.PlaylistEventDispatcher;
import app.events.SeekEventDispatcher;
import app.events.SetupStateDispatcher;

import com.android.volley.toolbox.StringRequest;

import com.jwplayer.pub.api.media.captions.Caption;

import visitor.SeekEvent;
import visitor.TimeEvent;

import com.jwplayer.pub.api.media.captions.CaptionType;

import app.chapters.model.Chapter;

import player.events.PlaylistEventType;
import player.events.SeekEventType;
import player.events.SetupEventType;

import provider.UrlResolver;

import paths.PathResolver;

import playback.PlaybackListener;
import playback.SourceSetup;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ChapterViewModel implements PlaybackListener, visitor.PlaylistItemEvent, SeekEvent, TimeEvent {
   private RequestQueue dataLoader;

   public MutableLiveData<String> chapterTitle = new MutableLiveData<String>("");
   private ChapterParser chapterParser;
   public MutableLiveData<List<Chapter>> chapters = new MutableLiveData<List<Chapter>>(Collections.emptyList());
   /**
    * Cached match, so time updates that stay inside the same chapter skip the list scan.
    */
   private Chapter currentChapter;
   public MutableLiveData<Boolean> hasChapters = new MutableLiveData<Boolean>(Boolean.valueOf(false));
   private PlaylistEventDispatcher playlistEventBus;
   private SeekEventDispatcher playerEventBus;
   private SetupStateDispatcher lifecycleEventBus;
   private final PathResolver pathResolver;
   private final UrlResolver captionUrlResolver;

   /**
    * Listeners are registered first, then chapters starts as an empty list so that reset leaves
    * hasChapters false.
    */
   public ChapterViewModel(RequestQueue loader, PlaylistEventDispatcher eventDispatcher, SeekEventDispatcher seekEventDispatcher, SetupStateDispatcher lifecycleEventDispatcher, ChapterParser chapterParser, UrlResolver captionUrlResolver, PathResolver pathResolver) {
      this.dataLoader = loader;
      this.playlistEventBus = eventDispatcher;
      this.playerEventBus = seekEventDispatcher;
      this.lifecycleEventBus = lifecycleEventDispatcher;
      this.chapterParser = chapterParser;
      this.captionUrlResolver = captionUrlResolver;
      this.pathResolver = pathResolver;
      eventDispatcher.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
      seekEventDispatcher.addListener(SeekEventType.TIME, this);
      seekEventDispatcher.addListener(SeekEventType.SEEK, this);
      lifecycleEventDispatcher.addListener(SetupEventType.SETUP, this);
      chapters.setValue(new ArrayList());
      this.reset();
   }

   /**
    * After a reset, hasChapters still reports true while a non-empty chapter list is loaded, even
    * though no chapter is current.
    */
   private void reset() {
      this.currentChapter = null;
      this.chapterTitle.setValue("");
      List<Chapter> chapterList = this.chapters.getValue();
      hasChapters.setValue(chapterList != null && !chapterList.isEmpty());
   }

   private void onChapterLoadFailed(VolleyError error) {
      Log.e("JWPlayer", "Error loading chapter data: " + error.getLocalizedMessage());
      this.chapters.setValue(new ArrayList());
      this.reset();
   }

   private void parseChapters(String chapterData) {
      // The string is re-encoded as UTF-8 bytes for the parser. hasChapters and the title are not
      // touched here; they update on the next time or seek event.
      List<Chapter> parsedChapters = this.chapterParser.parseChapters(chapterData.getBytes(StandardCharsets.UTF_8));
      this.chapters.setValue(parsedChapters);
   }

   private void updateCurrentChapter(double time) {
      List<Chapter> currentChapters = this.chapters.getValue();
      boolean hasNoChapters = currentChapters == null || currentChapters.isEmpty();
      // Both bounds are inclusive, so a time equal to the chapter's end still counts as inside it.
      boolean outOfBounds = this.currentChapter == null || time > this.currentChapter.getEnd() || time < this.currentChapter.getStart();
      if (!hasNoChapters && outOfBounds) {
         Iterator<Chapter> iterator = currentChapters.iterator();

         Chapter chapter;
         // Linear scan in list order, and the first chapter containing the time wins. With [0,60]
         // and [60,120], time 60 matches [0,60]. If no chapter contains the time, reset clears the
         // title.
         do {
            if (!iterator.hasNext()) {
               this.reset();
               return;
            }

            chapter = iterator.next();
         } while(!(time >= chapter.getStart()) || !(time <= chapter.getEnd()));

         this.currentChapter = chapter;
         this.chapterTitle.setValue(chapter.getTitle());
         this.hasChapters.setValue(true);
      }
   }

   @Override
   public final void onPlaylistItem(PlaylistItemEvent event) {
      // Requests are tagged with this object below, so this drops any response still pending for
      // the previous item.
      this.dataLoader.cancelAll(this);
      this.chapters.setValue(new ArrayList());
      this.reset();

      for (Caption caption : event.getItem().getCaptions()) {
         // Every CHAPTERS caption with a file is loaded, and each result replaces the chapters
         // value, so the last one to finish is kept.
         if (caption.getKind() == CaptionType.CHAPTERS && caption.getFile() != null) {
            if (PathResolver.getPathType(caption.getFile()) == PathResolver.PathType.EXTERNAL) {
               String resolved = this.captionUrlResolver.resolve(caption.getFile());
               final ChapterViewModel viewModel = this;
               // Method 0 is Volley's GET; success parses the body, failure logs the error and
               // clears the list.
               dataLoader.add(new StringRequest(0, resolved, response -> viewModel.parseChapters(response), error -> viewModel.onChapterLoadFailed(error)).setTag(viewModel));
               this.dataLoader.start();
            } else {
               PathResolver resolver = this.pathResolver;
               String file = caption.getFile();
               // Local files drop their scheme prefix, and the resolver reads the cached file or
               // asset there, so its contents are what gets passed to the parser.
               String path = PathResolver.getPathType(file) == PathResolver.PathType.CACHE ? PathResolver.resolveCachePath(file.replace("file://", "")) : resolver.resolveAssetPath(file.replace("asset:///", ""));
               this.parseChapters(path);
            }
         }
      }

   }

   @Override
   public final void onSetup(SourceSetup sourceConfig) {
      this.chapters.setValue(new ArrayList());
      this.reset();
   }

   @Override
   public final void onSeek(RangeEvent timeRange) {
      // Passes the range's end value as the playback position.
      this.updateCurrentChapter(timeRange.getEnd());
   }

   @Override
   public final void onTime(TimeRangeEvent seekEvent) {
      // Uses the event's start value as the playback position.
      this.updateCurrentChapter(seekEvent.getStart());
   }
}
