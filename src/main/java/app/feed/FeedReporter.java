/*
 * Builds JSON payloads for related-feed analytics events (feed shown, feed click, feed open or
 * close) and hands each one, as a string, to the RelatedEventSink held in bridge. Each report
 * method fills a fresh JSONObject and serializes playlist items through the serializer from
 * SerializerProvider. It then passes the object to buildPayload, which adds the related file when
 * one is given and an onclick field, then stringifies it. JSON errors are printed and swallowed,
 * so the event is still triggered with whatever fields were set before the failure.
 */
package app.feed;

import androidx.annotation.Nullable;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import engine.RelatedEventSink;

import app.playlist.PlaylistSerializer;
import app.playlist.SerializerProvider;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedReporter {
  /**
   * Public and reassignable; RelatedController reaches through it to call notifyReady and
   * triggerEvent directly.
   */
  public RelatedEventSink bridge;

  public FeedReporter(RelatedEventSink bridge) {
    this.bridge = bridge;
  }

  /**
   * Mutates the passed object in place and returns its string form; with a null relatedFile only
   * onclick is added, so every payload built here ends up with "onclick":"play".
   */
  public static String buildPayload(JSONObject json, @Nullable String relatedFile) {
    try {
      if (relatedFile != null) {
        json.put("relatedFile", relatedFile);
      }
      json.put("onclick", "play");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  public final void reportFeedClick(String reason, String mode, String ui, int page, List<PlaylistItem> itemsShown, PlaylistItem item, boolean viewable, JSONObject feedData, String relatedFile, String feedShownId) {
    String name = "feedClick";
    JSONObject click = new JSONObject();
    PlaylistSerializer serializer = SerializerProvider.getInstance();
    try {
      click.put("mode", mode);
      click.put("feedData", feedData);
      click.put("feedShownId", feedShownId);
      click.put("itemsShown", serializer.serializeItems(itemsShown));
      click.put("page", page);
      click.put("reason", reason);
      click.put("ui", ui);
      click.put("viewable", viewable);
      click.put("target", serializer.serializeItem(item));
      // One-based position of the clicked item among those shown; an item not in the list gives 0
      // because indexOf returns -1. Example: the third shown item gives 3.
      click.put("index", itemsShown.indexOf(item) + 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    this.bridge.triggerEvent(name, buildPayload(click, relatedFile));
  }

  public final void reportFeedShown(String reason, String mode, String ui, int page, List<PlaylistItem> itemsShown, boolean viewable, JSONObject feedData, String relatedFile, String feedShownId, int autoTimer) {
    String name = "feedShown";
    JSONObject shown = new JSONObject();
    PlaylistSerializer serializer = SerializerProvider.getInstance();
    try {
      shown.put("mode", mode);
      shown.put("feedData", feedData);
      shown.put("feedShownId", feedShownId);
      shown.put("itemsShown", serializer.serializeItems(itemsShown));
      shown.put("page", page);
      shown.put("reason", reason);
      shown.put("autoTimer", autoTimer);
      shown.put("ui", ui);
      shown.put("viewable", viewable);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    this.bridge.triggerEvent(name, buildPayload(shown, relatedFile));
  }

  /**
   * visible and method are always sent, while feed, items, autoplay and feedData are added only
   * when shown is true; the event name is "open" for shown and "close" otherwise.
   */
  public final void reportFeedVisibility(String reason, List<PlaylistItem> relatedItems, JSONObject feedData, String currentRelatedUri, boolean shown, boolean shouldAutoPlay) {
    String action;
    JSONObject serialized = new JSONObject();
    try {
      serialized.put("visible", shown);
      serialized.put("method", reason);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (shown) {
      PlaylistSerializer serializer = SerializerProvider.getInstance();
      try {
        serialized.put("feed", currentRelatedUri);
        serialized.put("items", serializer.serializeItems(relatedItems));
        serialized.put("autoplay", shouldAutoPlay);
        serialized.put("feedData", feedData);
      } catch (JSONException e2) {
        e2.printStackTrace();
      }
    }
    String payload = buildPayload(serialized, currentRelatedUri);
    if (shown) {
      action = "open";
    } else {
      action = "close";
    }
    this.bridge.triggerEvent(action, payload);
  }
}
