/*
 * Maps quality events: the level list with the current index, a level change as a CountEvent, and
 * a visual-quality change whose mode and source are decoded from strings before the chosen level
 * is parsed. Other types return null.
 */
package player.events2;

import androidx.annotation.Nullable;

import app.event.CountEvent;
import app.event.PlayerEvent;
import app.event.QualityChangeEvent;
import app.event.QualityLevelsEvent;
import app.playlist.QualityLevelParser;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import player.events.QualityEventType;

/**
 * Maps quality level events.
 */
public final class QualityEventMapper extends EventMapper {

  private static final QualityLevelParser qualityParser = new QualityLevelParser();

  @Nullable
  @Override
  public final PlayerEvent createEvent(Enum e, JSONObject args) throws JSONException {
    QualityEventType quality = (QualityEventType) e;

    switch (quality) {
      case LEVELS:
        JSONArray qualities = args.optJSONArray("levels");
        // Defaults to -1 when "currentQuality" is absent, while LEVELS_CHANGED below defaults to
        // 0.
        int match2 = args.optInt("currentQuality", -1);
        List<QualityLevel> levels = qualityParser.parseList(qualities);
        return new QualityLevelsEvent(getPlayer(), levels, match2);
      case LEVELS_CHANGED:
        int currentQuality = args.optInt("currentQuality", 0);
        return new CountEvent(getPlayer(), currentQuality);
      case VISUAL_QUALITY:
        // Only "manual", in any letter case, selects MANUAL; a missing "mode" reads as an empty
        // string and so falls to AUTO.
        QualityChangeEvent.Mode mode = args.optString("mode").equalsIgnoreCase("manual")
                ? QualityChangeEvent.Mode.MANUAL
                : QualityChangeEvent.Mode.AUTO;
        String reason = args.optString("reason");
        // Case-insensitive exact matches: "Initial Choice" gives INITIAL, "API" gives API, "auto"
        // gives AUTO, and anything else, including an absent reason read as an empty string, gives
        // UNKNOWN.
        QualityChangeEvent.Source source = reason.equalsIgnoreCase("initial choice") ?
                QualityChangeEvent.Source.INITIAL :
                reason.equalsIgnoreCase("api") ?
                        QualityChangeEvent.Source.API :
                        reason.equalsIgnoreCase("auto") ?
                                QualityChangeEvent.Source.AUTO :
                                QualityChangeEvent.Source.UNKNOWN;
        // optJSONObject gives null when "level" is absent or not an object, and that null is
        // passed to the parser unchanged.
        JSONObject levelSource = args.optJSONObject("level");
        QualityLevel level = qualityParser.parseLevel(levelSource);
        return new QualityChangeEvent(getPlayer(), mode, source, level);
    }
    return null;
  }
}
