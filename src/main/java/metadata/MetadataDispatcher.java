/*
 * Wraps each batch of ExoPlayer EventMessage objects in an EventMessageEvent tagged with the bound
 * player and passes it to every registered MetadataListener. The copy-on-write set allows
 * listeners to be added or removed during dispatch.
 */
package metadata;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import player.ErrorType;

import app.event.EventMessageEvent;

import visitor.MetadataListener;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class MetadataDispatcher implements ErrorType.PlayerBindable {
  public Set<MetadataListener> listeners = new CopyOnWriteArraySet<>();
  private ErrorType player;

  public final void dispatchMetadata(List<EventMessage> messages) {
    // One event object is shared by all listeners; player is null until setPlayer runs.
    EventMessageEvent event = new EventMessageEvent(this.player, messages);
    for (MetadataListener listener : this.listeners) {
      listener.onMetadata(event);
    }
  }

  @Override
  public final void setPlayer(ErrorType player) {
    this.player = player;
  }
}
