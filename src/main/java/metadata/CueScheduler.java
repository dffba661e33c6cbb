/*
 * Turns HLS playlist tags into timed metadata cues and player messages. On each timeline change
 * with an HLS manifest it cancels earlier messages and parses the tags relative to the first
 * playlist start seen for the current item. New program-date-time and date-range cues go to
 * MetadataCueManager, and a PlayerMessage is scheduled per tag at its position. When a message
 * fires, handleMessage notifies tag listeners unless the tag equals the one last delivered; a seek
 * clears that memory. Scheduling happens only once messageFactory is set.
 */
package metadata;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;

import player.ErrorType;

import cue.DateRangeCue;
import cue.MetadataCue;
import cue.ProgramDateTimeCue;

import app.events.PlaylistEventDispatcher;
import app.events.SeekEventDispatcher;

import exo.MessageFactory;

import app.event.DateRangeEvent;
import app.event.DateRangeTag;
import app.event.PlaylistItemEvent;
import app.event.ProgramDateTimeEvent;
import app.event.BufferEvent;

import hls.parser.HlsPlaylistParser;

import visitor.SeekedEvent;
import visitor.TagListener;

import player.listeners.TimelineListener;

import player.events.PlaylistEventType;
import player.events.SeekEventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CueScheduler implements PlayerMessage.Target, ErrorType.PlayerBindable, visitor.PlaylistItemEvent, SeekedEvent, TimelineListener {
  @Nullable
  public MessageFactory messageFactory;
  private DateRangeTag currentTag;
  private final MetadataCueManager cueManager;
  private ItemListenerSet listeners;
  private ErrorType player;
  private long playlistStartMs;
  private List<PlayerMessage> pendingMessages;
  private List<DateRangeTag> tags;
  /**
   * Marks firstStartMs as not yet recorded for the current item.
   */
  private final long unsetValue = -1;
  private long firstStartMs = unsetValue;

  public CueScheduler(PlaylistEventDispatcher playlistEventDispatcher, SeekEventDispatcher seekEventDispatcher, MetadataCueManager metadataCueManager, ItemListenerSet itemListenerSet) {
    this.cueManager = metadataCueManager;
    this.tags = new ArrayList<>();
    this.pendingMessages = new ArrayList<>();
    seekEventDispatcher.addListener(SeekEventType.SEEKED, this);
    playlistEventDispatcher.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
    this.listeners = itemListenerSet;
  }

  /**
   * Cancels and forgets every message scheduled by the last timeline change.
   */
  public final void cancelMessages() {
    for (PlayerMessage message : this.pendingMessages) {
      message.cancel();
    }
    this.pendingMessages.clear();
  }

  @Override
  public final void handleMessage(int type, @Nullable Object value) throws ExoPlaybackException {
    // Skips a repeat of the last delivered tag, judged by DateRangeTag's equals; the message
    // itself stays scheduled because it is not deleted after delivery.
    if ((value instanceof DateRangeTag) && !value.equals(this.currentTag)) {
      DateRangeTag tag = (DateRangeTag) value;
      this.currentTag = tag;
      Iterator<TagListener> it = this.listeners.listeners.iterator();
      while (it.hasNext()) {
        it.next().onTag(tag);
      }
    }
  }

  @Override
  public final void onTimelineChanged(Timeline timeline, @Nullable Object manifest) {
    cancelMessages();
    if (manifest instanceof HlsManifest) {
      HlsMediaPlaylist mediaPlaylist = ((HlsManifest) manifest).mediaPlaylist;
      long startTimeUs = mediaPlaylist.startTimeUs;
      // Example: startTimeUs 5,000,000,000 gives playlistStartMs 5,000,000.
      this.playlistStartMs = startTimeUs / 1000;
      long startTimeMs = startTimeUs / 1000;
      if (this.firstStartMs == unsetValue) {
        this.firstStartMs = startTimeMs;
      }
      // Whole seconds since this item's first playlist start. Example: first 5,000,000 ms and now
      // 5,012,000 ms give 12.
      long baseTimeSeconds = (startTimeMs - this.firstStartMs) / 1000;
      List<DateRangeTag> parsedTags = HlsPlaylistParser.parseTags(mediaPlaylist.tags, this.player, baseTimeSeconds);
      // Tags are new objects on every parse and have no equals, so a refresh is matched by id
      // (the tag's own playlist line).
      Set<String> previousIds = new HashSet<>();
      // Ids from the previous parse; a tag whose id is among them already produced a cue and is
      // not handed to the manager again.
      for (DateRangeTag previous : this.tags) {
        previousIds.add(previous.getId());
      }
      this.tags = parsedTags;
      MessageFactory factory = this.messageFactory;
      if (factory != null) {
        for (DateRangeTag tag : parsedTags) {
          // Default position: the start time in seconds converted to milliseconds. Example: 12.5
          // gives 12500.
          long delivery = (long) (tag.getStartTime() * 1000L);
          if (tag.getType() == DateRangeTag.DateRangeType.PROGRAM_DATE_TIME) {
            ProgramDateTimeEvent programDateTimeEvent = (ProgramDateTimeEvent) tag;
            // Wall-clock date minus playlist start. Example: date 5,020,000 ms and start 5,000,000
            // ms give position 20000.
            delivery = programDateTimeEvent.getDate().getTime() - this.playlistStartMs;
            MetadataCue cue = new ProgramDateTimeCue(programDateTimeEvent.getId(), programDateTimeEvent.getStartTime(), programDateTimeEvent.getDuration(), programDateTimeEvent.getDate());
            boolean seen = previousIds.contains(tag.getId());
            // cues at the very start go out at once, the rest wait until the buffer reaches them
            if (!seen && cue.getStart() < 1.0) {
              this.cueManager.emitCue(cue);
            } else if (!seen) {
              this.cueManager.cues.add(cue);
            }
          } else if (tag.getType() == DateRangeTag.DateRangeType.DATE_RANGE) {
            DateRangeEvent dateRangeEvent = (DateRangeEvent) tag;
            if (dateRangeEvent.getDate() != null) {
              // A date range with a date is placed the same way; without one it keeps the
              // start-time position.
              delivery = dateRangeEvent.getDate().getTime() - this.playlistStartMs;
            }
            MetadataCue cue = new DateRangeCue(dateRangeEvent.getId(), dateRangeEvent.getStartTime(), dateRangeEvent.getDuration(), dateRangeEvent.getMetadata(), dateRangeEvent.getLabel(), dateRangeEvent.getDate(), dateRangeEvent.getValue());
            boolean seen = previousIds.contains(tag.getId());
            if (!seen && cue.getStart() < 1.0) {
              this.cueManager.emitCue(cue);
            } else if (!seen) {
              this.cueManager.cues.add(cue);
            }
          }
          // A message is sent for every parsed tag, seen or not and of any type. The position is
          // in milliseconds, the Handler is bound to the calling thread's Looper, and the tag
          // itself is the payload.
          this.pendingMessages.add(factory.player.createMessage(this).setPosition(delivery).setDeleteAfterDelivery(false).setHandler(new Handler()).setPayload(tag).send());
        }
      }
    }
  }

  @Override
  public final void onPlaylistItem(PlaylistItemEvent event) {
    // A new item restarts the base time and forgets earlier tag ids, so the next parse treats
    // every tag as new.
    this.firstStartMs = this.unsetValue;
    this.tags = new ArrayList<>();
  }

  @Override
  public final void onSeeked(BufferEvent event) {
    // Lets handleMessage deliver the same tag again after a seek.
    this.currentTag = null;
  }

  @Override
  public final void setPlayer(ErrorType player) {
    this.player = player;
  }
}
