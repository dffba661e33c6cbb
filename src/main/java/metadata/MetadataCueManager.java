/*
 * Holds metadata cues and releases them to two metadata dispatchers as buffering progresses. Cues
 * in cues are emitted when the buffered range covers their start. emitCue queues cues in
 * pendingCues until flushPendingCues marks the manager ready. Setup and setup errors reset both
 * lists, the ready flag and the last position, so cues do not carry across sources.
 */
package metadata;

import player.ErrorType;

import cue.MetadataCue;

import app.events.BufferEventBus;
import app.events.MetadataEventDispatcher;
import app.events.PlaybackEventDispatcher;
import app.events.SetupStateDispatcher;

import app.event.IndexedRangeEvent;
import app.event.SetupErrorEvent;
import app.event.AdEvent;

import visitor.BufferChangeEvent;
import visitor.ErrorEvent;

import playback.SourceSetup;
import playback.PlaybackListener;

import player.events.BufferEventType;
import player.events.MetadataEventType;
import player.events.PlaybackEventType;
import player.events.SetupEventType;

import java.util.ArrayList;
import java.util.List;

public final class MetadataCueManager implements PlaybackListener, BufferChangeEvent, ErrorEvent {
  private final BufferEventBus bufferBus;
  /**
   * Emitted cues are not removed, so a cue is emitted again whenever a later buffered range covers
   * it.
   */
  List<MetadataCue> cues;
  /**
   * -1 before any buffer event, so the first event covers cues from -1 up to the buffered end.
   */
  private double lastPosition = -1.0;
  private List<MetadataCue> pendingCues;
  private ErrorType player;
  private final SetupStateDispatcher setupBus;
  private final PlaybackEventDispatcher errorBus;
  private final MetadataEventDispatcher playbackBus;
  private final MetadataEventDispatcher secondaryBus;
  public boolean ready = false;

  public MetadataCueManager(MetadataEventDispatcher playbackBus, MetadataEventDispatcher secondaryBus, BufferEventBus bufferBus, SetupStateDispatcher setupBus, PlaybackEventDispatcher errorBus) {
    this.playbackBus = playbackBus;
    this.secondaryBus = secondaryBus;
    this.bufferBus = bufferBus;
    this.setupBus = setupBus;
    this.errorBus = errorBus;
    reset();
    bufferBus.addListener(BufferEventType.BUFFER_CHANGE, this);
    setupBus.addListener(SetupEventType.SETUP, this);
    errorBus.addListener(PlaybackEventType.ERROR, this);
  }

  private void emitCuesInRange(double startPosition, double endPosition) {
    for (int i = 0; i < this.cues.size(); i++) {
      MetadataCue cue = this.cues.get(i);
      // Both bounds are inclusive, so a cue exactly at the previous end is emitted by two
      // consecutive ranges.
      if (startPosition <= cue.getStart() && cue.getStart() <= endPosition) {
        emitCue(cue);
      }
    }
  }

  public final void reset() {
    this.cues = new ArrayList<>();
    this.pendingCues = new ArrayList<>();
    this.ready = false;
    this.lastPosition = -1.0;
  }

  public final void emitCue(MetadataCue cue) {
    // Before flushPendingCues, cues queue in arrival order instead of being dispatched.
    if (!this.ready) {
      this.pendingCues.add(cue);
      return;
    }
    AdEvent event = new AdEvent(this.player, cue);
    this.playbackBus.dispatchEvent(MetadataEventType.METADATA_CUE_PARSED, event);
    this.secondaryBus.dispatchEvent(MetadataEventType.METADATA_CUE_PARSED, event);
  }

  @Override
  public final void onBufferChange(IndexedRangeEvent event) {
    int bufferPercent = event.getIndex();
    double startPosition = event.getStart();
    // position up to which the media is buffered
    double endPosition = ((((double) bufferPercent) / 100.0d) * event.getEnd());
    // Growth emits cues between the old and new end; a shrink rescans from the event's start to
    // the new end; an unchanged end emits nothing.
    if (endPosition > this.lastPosition) {
      emitCuesInRange(this.lastPosition, endPosition);
    } else if (endPosition < this.lastPosition) {
      emitCuesInRange(startPosition, endPosition);
    }
    this.lastPosition = endPosition;
  }

  @Override
  public final void onSetup(SourceSetup event) {
    reset();
    this.player = event.getPlayer();
  }

  public final void flushPendingCues() {
    // ready is set before the loop so each queued cue is dispatched rather than queued again.
    this.ready = true;
    for (MetadataCue cue : this.pendingCues) {
      emitCue(cue);
    }
    this.pendingCues.clear();
  }

  @Override
  public final void onError(SetupErrorEvent event) {
    reset();
  }
}
