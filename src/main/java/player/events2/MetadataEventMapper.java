/*
 * Parses the nested "metadata" object of a META payload with one shared static parser and wraps it
 * in a MetadataEvent; other types return null.
 */
package player.events2;

import androidx.annotation.Nullable;

import app.event.MetadataEvent;
import app.event.PlayerEvent;
import app.playlist.MetadataParser;

import com.jwplayer.pub.api.media.meta.Metadata;

import org.json.JSONException;
import org.json.JSONObject;

import player.events.MetadataEventType;

/**
 * Maps metadata events.
 */
public final class MetadataEventMapper extends EventMapper {

  private static final MetadataParser metadataParser = new MetadataParser();

  @Nullable
  @Override
  public final PlayerEvent createEvent(Enum e, JSONObject args) throws JSONException {
    MetadataEventType metadata = (MetadataEventType) e;

    switch (metadata) {
      case META:
        // getJSONObject throws JSONException when "metadata" is missing or not an object, so no
        // event is built in that case.
        Metadata meta = metadataParser.parse(args.getJSONObject("metadata"));
        return new MetadataEvent(getPlayer(), meta);
    }
    return null;
  }
}
