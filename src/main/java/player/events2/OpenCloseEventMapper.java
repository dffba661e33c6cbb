/*
 * Maps dialog OPEN to a CompleteEvent and CLOSE to a ReadyEvent, ignoring the payload entirely;
 * other dialog types return null.
 */
package player.events2;

import androidx.annotation.Nullable;

import app.event.CompleteEvent;
import app.event.PlayerEvent;
import app.event.ReadyEvent;

import org.json.JSONException;
import org.json.JSONObject;

import player.events.DialogEventType;

public final class OpenCloseEventMapper extends EventMapper {

  @Nullable
  @Override
  public final PlayerEvent createEvent(Enum e, JSONObject ignored) throws JSONException {
    DialogEventType dialog = (DialogEventType) e;

    switch (dialog) {
      case OPEN:
        return new CompleteEvent(getPlayer());
      case CLOSE:
        return new ReadyEvent(getPlayer());
    }
    return null;
  }
}
