/*
 * Turns the VIEWABLE payload into a FlagEvent; other viewability types return null.
 */
package player.events2;

import androidx.annotation.Nullable;

import app.event.FlagEvent;
import app.event.PlayerEvent;

import org.json.JSONException;
import org.json.JSONObject;

import player.events.ViewabilityEventType;

public final class ViewableEventMapper extends EventMapper {
  @Nullable
  @Override
  public final PlayerEvent createEvent(Enum e, JSONObject args) throws JSONException {
    ViewabilityEventType viewability = (ViewabilityEventType) e;

    switch (viewability) {
      case VIEWABLE:
        // The flag comes from an integer: any positive value means viewable, while 0, negatives or
        // an absent key mean not viewable.
        boolean isVisible = args.optInt("viewable", 0) > 0;
        return new FlagEvent(getPlayer(), isVisible);
    }
    return null;
  }
}
