/*
 * Holds one dispatcher per event category in final public fields, each set once by the
 * constructor; no dispatching happens here.
 */
package player.events2;

import app.events.AdEventDispatcher;
import app.events.AudioEventDispatcher;
import app.events.BufferEventBus;
import app.events.CastEventDispatcher;
import app.events.CaptionEventDispatcher;
import app.events.ConnectionEventDispatcher;
import app.events.ControlEventDispatcher;
import app.events.FullscreenEventDispatcher;
import app.events.MetadataEventDispatcher;
import app.events.PlaybackEventDispatcher;
import app.events.PlaylistEventDispatcher;
import app.events.QualityEventDispatcher;
import app.events.SeekEventDispatcher;
import app.events.SetupStateDispatcher;
import app.events.SourceEventDispatcher;
import app.events.ViewabilityEventDispatcher;
import app.events.VolumeEventDispatcher;

/**
 * Listener dispatchers for the player.
 */
public final class EventListeners {
  /**
   * Field names do not follow the dispatcher types they hold: this one holds the ad dispatcher,
   * qualityListeners the playback one, viewableListeners the quality one, volumeListeners the
   * viewability one and muteListeners the volume one. Match by type, not by name, when wiring or
   * reading them.
   */
  public final AdEventDispatcher adaptiveListeners;
  public final PlaylistEventDispatcher playlistListeners;
  public final PlaybackEventDispatcher qualityListeners;
  public final AudioEventDispatcher audioTrackListeners;
  public final BufferEventBus bufferListeners;
  public final CaptionEventDispatcher captionListeners;
  public final ControlEventDispatcher controlListeners;
  public final MetadataEventDispatcher metadataListeners;
  public final QualityEventDispatcher viewableListeners;
  /**
   * Holds the connection dispatcher; openCloseListeners below holds the source dispatcher.
   */
  public final ConnectionEventDispatcher playlistItemListeners;
  public final SourceEventDispatcher openCloseListeners;
  public final SeekEventDispatcher seekListeners;
  public final ViewabilityEventDispatcher volumeListeners;
  public final VolumeEventDispatcher muteListeners;
  /**
   * Holds the setup-state dispatcher.
   */
  public final SetupStateDispatcher stateListeners;
  public final FullscreenEventDispatcher fullscreenListeners;
  public final CastEventDispatcher castListeners;

  /**
   * Each argument goes to the field of the same name. The seventeen parameter types are all
   * different, so swapping two at a call site fails to compile unless one type is assignable to
   * the other; null arguments pass through unchecked.
   */
  public EventListeners(AdEventDispatcher adaptiveListeners,
                        PlaylistEventDispatcher playlistListeners,
                        PlaybackEventDispatcher qualityListeners,
                        AudioEventDispatcher audioTrackListeners,
                        BufferEventBus bufferListeners,
                        CaptionEventDispatcher captionListeners,
                        ControlEventDispatcher controlListeners,
                        MetadataEventDispatcher metadataListeners,
                        QualityEventDispatcher viewableListeners,
                        ConnectionEventDispatcher playlistItemListeners,
                        SourceEventDispatcher openCloseListeners,
                        SeekEventDispatcher seekListeners,
                        ViewabilityEventDispatcher volumeListeners,
                        VolumeEventDispatcher muteListeners,
                        SetupStateDispatcher stateListeners,
                        FullscreenEventDispatcher fullscreenListeners,
                        CastEventDispatcher castListeners) {
    this.adaptiveListeners = adaptiveListeners;
    this.playlistListeners = playlistListeners;
    this.qualityListeners = qualityListeners;
    this.audioTrackListeners = audioTrackListeners;
    this.bufferListeners = bufferListeners;
    this.captionListeners = captionListeners;
    this.controlListeners = controlListeners;
    this.metadataListeners = metadataListeners;
    this.viewableListeners = viewableListeners;
    this.playlistItemListeners = playlistItemListeners;
    this.openCloseListeners = openCloseListeners;
    this.seekListeners = seekListeners;
    this.volumeListeners = volumeListeners;
    this.muteListeners = muteListeners;
    this.stateListeners = stateListeners;
    this.fullscreenListeners = fullscreenListeners;
    this.castListeners = castListeners;
  }
}
