/*
 * Takes seventeen event emitters, keeps each in a final field, appends every one to the caller's
 * bindable list and keeps a separate list of those that are also ListeningEmitters. All work
 * happens in the constructor; afterwards the object only exposes references. The bindables list is
 * changed in place, gaining seventeen entries in constructor-parameter order.
 */
package player.events2;

import player.ErrorType;

import emitters.DisplayEventEmitter;
import playerbridge.PlayerEventBridge;
import emitters.ListeningEmitter;
import playerbridge.PlaylistLoader;
import emitters.ViewableEventEmitter;

import java.util.ArrayList;
import java.util.List;

import player.events.AdEventType;
import player.events.AudioEventType;
import player.events.BufferEventType;
import player.events.CaptionEventType;
import player.events.CastEventType;
import player.events.ControlEventType;
import player.events.DialogEventType;
import player.events.EventType;
import player.events.FullscreenEventType;
import player.events.PlaylistEventType;
import player.events.SeekEventType;
import player.events.SessionEventType;
import player.events.SetupEventType;
import player.events.ViewabilityEventType;
import player.events.VolumeEventType;

/**
 * Holds the player's event emitters, adds each of them to the given bindables and
 * collects those that are listening emitters.
 */
public final class PlayerEventEmitters {

  /**
   * Field names do not follow the event types carried: castEmitter carries fullscreen events,
   * qualityEmitter cast events, fullscreenEmitter setup events, so wire by the generic type.
   */
  public final PlayerEventBridge<AdEventType> adaptiveEmitter;
  public final PlayerEventBridge<PlaylistEventType> readyEmitter;
  /**
   * Although typed as PlaylistLoader, this emitter is still added to subscribers below, so that
   * type is a PlayerEventBridge subtype.
   */
  public final PlaylistLoader cueEmitter;
  public final PlayerEventBridge<AudioEventType> audioTrackEmitter;
  public final PlayerEventBridge<BufferEventType> bufferEmitter;
  public final PlayerEventBridge<CaptionEventType> captionEmitter;
  public final PlayerEventBridge<ControlEventType> controlEmitter;
  public final DisplayEventEmitter displayEmitter;
  public final ViewableEventEmitter viewableEmitter;
  public final PlayerEventBridge<SessionEventType> playlistItemEmitter;
  public final PlayerEventBridge<DialogEventType> stateEmitter;
  public final PlayerEventBridge<SeekEventType> seekEmitter;
  public final PlayerEventBridge<ViewabilityEventType> volumeEmitter;
  public final PlayerEventBridge<VolumeEventType> muteEmitter;
  public final PlayerEventBridge<SetupEventType> fullscreenEmitter;
  public final PlayerEventBridge<FullscreenEventType> castEmitter;
  public final PlayerEventBridge<CastEventType> qualityEmitter;

  /**
   * Emitters that are also ListeningEmitters, in constructor order; for example, if only two of
   * the seventeen were listening, this list would hold just those two.
   */
  public final List<ListeningEmitter> emitters;
  /**
   * Working list of all seventeen emitters, filled in the constructor and read only by the loop
   * there.
   */
  private List<PlayerEventBridge<? extends EventType>> subscribers = new ArrayList<>();

  public PlayerEventEmitters(PlayerEventBridge<AdEventType> adaptiveEmitter,
                             PlayerEventBridge<PlaylistEventType> readyEmitter,
                             PlaylistLoader cueEmitter,
                             PlayerEventBridge<AudioEventType> audioTrackEmitter,
                             PlayerEventBridge<BufferEventType> bufferEmitter,
                             PlayerEventBridge<CaptionEventType> captionEmitter,
                             PlayerEventBridge<ControlEventType> controlEmitter,
                             DisplayEventEmitter displayEmitter,
                             ViewableEventEmitter viewableEmitter,
                             PlayerEventBridge<SessionEventType> playlistItemEmitter,
                             PlayerEventBridge<DialogEventType> stateEmitter,
                             PlayerEventBridge<SeekEventType> seekEmitter,
                             PlayerEventBridge<ViewabilityEventType> volumeEmitter,
                             PlayerEventBridge<VolumeEventType> muteEmitter,
                             PlayerEventBridge<SetupEventType> fullscreenEmitter,
                             PlayerEventBridge<FullscreenEventType> castEmitter,
                             PlayerEventBridge<CastEventType> qualityEmitter,
                             ArrayList<ErrorType.PlayerBindable> bindables) {
    this.adaptiveEmitter = adaptiveEmitter;
    this.readyEmitter = readyEmitter;
    this.cueEmitter = cueEmitter;
    this.audioTrackEmitter = audioTrackEmitter;
    this.bufferEmitter = bufferEmitter;
    this.captionEmitter = captionEmitter;
    this.controlEmitter = controlEmitter;
    this.displayEmitter = displayEmitter;
    this.viewableEmitter = viewableEmitter;
    this.playlistItemEmitter = playlistItemEmitter;
    this.stateEmitter = stateEmitter;
    this.seekEmitter = seekEmitter;
    this.volumeEmitter = volumeEmitter;
    this.muteEmitter = muteEmitter;
    this.fullscreenEmitter = fullscreenEmitter;
    this.castEmitter = castEmitter;
    this.qualityEmitter = qualityEmitter;

    // The order of these adds fixes the order in which emitters reach bindables and the emitters
    // list.
    this.subscribers.add(adaptiveEmitter);
    this.subscribers.add(readyEmitter);
    this.subscribers.add(cueEmitter);
    this.subscribers.add(audioTrackEmitter);
    this.subscribers.add(bufferEmitter);
    this.subscribers.add(captionEmitter);
    this.subscribers.add(controlEmitter);
    this.subscribers.add(displayEmitter);
    this.subscribers.add(viewableEmitter);
    this.subscribers.add(playlistItemEmitter);
    this.subscribers.add(stateEmitter);
    this.subscribers.add(seekEmitter);
    this.subscribers.add(volumeEmitter);
    this.subscribers.add(muteEmitter);
    this.subscribers.add(fullscreenEmitter);
    this.subscribers.add(castEmitter);
    this.subscribers.add(qualityEmitter);

    // Built locally and assigned once after the loop, so the final field is set exactly once.
    List<ListeningEmitter> emitterList = new ArrayList<>();
    for (PlayerEventBridge<? extends EventType> emitter : subscribers) {
      // Every emitter goes to bindables, listening or not; a null emitter is still added here but
      // never to the list, since instanceof is false for null.
      bindables.add(emitter);
      if (emitter instanceof ListeningEmitter) {
        emitterList.add((ListeningEmitter) emitter);
      }
    }
    emitters = emitterList;
  }
}
