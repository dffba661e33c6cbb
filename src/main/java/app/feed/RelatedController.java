/*
 * Drives the related-content feed for a playlist: it records which items have played, loads a
 * related feed file when an item starts, and pushes either the next playlist item or the
 * discovered related items to registered observers. Playlist events set the source playlist and
 * clear state. Each item event records the item's id in seenMediaIds, advances currentItem unless
 * it is the last item, and may start a load through RelatedFeedLoader. Lists given to
 * onPlaylist(List) are filtered against seen ids and, after the last playlist item, become the
 * discovery playlist. Listeners are registered only by configure.
 */
package app.feed;

import a0.n_2;
import a0.o_2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jwplayer.pub.api.configuration.RelatedConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import app.events.PlaybackEventDispatcher;
import app.events.PlaylistEventDispatcher;

import app.event.SetupErrorEvent;
import app.event.PlaylistEvent;
import app.event.PlaylistItemEvent;

import visitor.ErrorEvent;
import visitor.PlaylistChangeListener;

import loader.PlaylistLoader;

import d6.ItemChangeEvent;
import d6.PlaylistUpdate;

import request.RequestFactory;

import app.playlist.PlaylistSerializer;
import app.playlist.SerializerProvider;

import player.events.PlaybackEventType;
import player.events.PlaylistEventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class RelatedController implements ErrorEvent, visitor.PlaylistItemEvent, PlaylistChangeListener, PlaylistCallback {
  public boolean active;
  private final PlaybackEventDispatcher eventBus;
  /**
   * Set by loadFile and cleared only by a PLAYLIST event; while it is true, later item events
   * start no new load.
   */
  private boolean fileLoading = false;
  private String lastReason;
  private RelatedFeedLoader fileLoader;
  public final List<ItemObserver> observers;
  private final String mediaIdKey = "MEDIAID";
  public FeedReporter feedReporter;
  public PlaylistItem currentItem;
  public String source;
  private RequestFactory requestFactory;
  public JSONObject feedData;
  public String currentFile;
  private String configuredFile;
  public List<PlaylistItem> relatedItems = new ArrayList<>();
  /**
   * Empty until showFeed runs; cleared again when the feed is reported hidden.
   */
  public String feedShownId = "";
  /**
   * Keys of items played since the last PLAYLIST event: each item's l() value, or its g() value
   * when l() is null.
   */
  private final Set<String> seenMediaIds = new HashSet<>();
  private List<PlaylistItem> sourcePlaylist;
  private final PlaylistEventDispatcher playlistBus;
  public RelatedConfig config;
  private final Context context;
  /**
   * Set when the last playlist item starts with no load running; the next list given to onPlaylist
   * then goes straight to showDiscovery.
   */
  private boolean playlistEnded = false;
  private PlaylistLoader loader;

  public interface ItemObserver {
    void onItemChanged(ItemChangeEvent item);

    void onPlaylistChanged(PlaylistUpdate playlist);
  }

  public RelatedController(@NonNull Context context, @NonNull PlaybackEventDispatcher playbackEventDispatcher, @NonNull PlaylistEventDispatcher playlistEventDispatcher, @NonNull PlaylistLoader playlistLoader, @NonNull FeedReporter feedReporter, @NonNull RequestFactory requestFactory) {
    this.context = context;
    this.eventBus = playbackEventDispatcher;
    this.playlistBus = playlistEventDispatcher;
    this.loader = playlistLoader;
    this.feedReporter = feedReporter;
    this.observers = new ArrayList<>();
    // "playlist" while following the source playlist and "discovery" after showDiscovery; sent as
    // the mode of feed reports.
    this.source = "playlist";
    this.requestFactory = requestFactory;
    this.fileLoader = new RelatedFeedLoader(this, this.loader);
  }

  /**
   * Marks a load as running, then builds an XML request when XmlUrlChecker matches the URI or a
   * JSON one otherwise, and adds it to the request queue for this context.
   */
  private void loadFile(String fileUri) {
    this.currentFile = fileUri;
    this.fileLoading = true;
    o_2 requestQueue = RequestFactory.getRequestQueue(this.context);
    if (XmlUrlChecker.isXmlUrl(fileUri)) {
      n_2 xmlRequest = this.fileLoader.createXmlRequest(fileUri, requestQueue);
      xmlRequest.N(true);
      requestQueue.a(xmlRequest);
    } else {
      n_2 jsonRequest = this.fileLoader.createJsonRequest(fileUri, requestQueue);
      jsonRequest.N(true);
      requestQueue.a(jsonRequest);
    }
    requestQueue.h();
  }

  /**
   * Returns the list unchanged when it is null or nothing has been seen. Items are keyed the same
   * way onPlaylistItem records them. Example: seen {A} and list [A, B] give [B].
   */
  private List<PlaylistItem> filterSeen(@Nullable List<PlaylistItem> itemList) {
    if (itemList == null || this.seenMediaIds.isEmpty()) {
      return itemList;
    }
    ArrayList<PlaylistItem> playlistItems = new ArrayList<>();
    for (PlaylistItem playlistItem : itemList) {
      if ((playlistItem.l() != null && !this.seenMediaIds.contains(playlistItem.l())) || (playlistItem.l() == null && !this.seenMediaIds.contains(playlistItem.g()))) {
        playlistItems.add(playlistItem);
      }
    }
    // every item was already seen: start over with the full list
    if (playlistItems.isEmpty()) {
      // Example: seen {A, B} and list [A, B] return [A, B] and leave the set empty, so the history
      // starts over.
      this.seenMediaIds.clear();
      return itemList;
    }
    return playlistItems;
  }

  @Override
  public final void onPlaylist(List<PlaylistItem> items) {
    if (this.playlistEnded) {
      showDiscovery(items);
      return;
    }
    List<PlaylistItem> list = this.relatedItems;
    if (list != null) {
      list.clear();
    }
    this.relatedItems.addAll(items);
    List<PlaylistItem> filtered = filterSeen(items);
    // relatedItems is cleared and refilled, then replaced by the filtered result, which is the
    // items argument itself when nothing was filtered.
    this.relatedItems = filtered;
    PlaylistUpdate playlist = new PlaylistUpdate(filtered);
    for (ItemObserver next : this.observers) {
      if (next instanceof DiscoveryObserver) {
        ((DiscoveryObserver) next).onDiscovery(playlist);
      }
    }
  }

  public final void configure(RelatedConfig config) {
    // The ready notice goes out before the config is stored.
    this.feedReporter.bridge.notifyReady();
    this.config = config;
    this.configuredFile = config.c();
    this.currentFile = this.configuredFile;
    this.eventBus.removeListener(PlaybackEventType.ERROR, this);
    this.playlistBus.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
    this.playlistBus.removeListener(PlaylistEventType.PLAYLIST, this);
    this.eventBus.addListener(PlaybackEventType.ERROR, this);
    this.playlistBus.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
    this.playlistBus.addListener(PlaylistEventType.PLAYLIST, this);
    // configure resets playlistEnded but keeps seenMediaIds, which only a PLAYLIST event clears.
    this.playlistEnded = false;
  }

  @Override
  public final void onPlaylistItem(PlaylistItemEvent itemEvent) {
    String relatedFile;
    // Used for the MEDIAID substitution below; when it is null the item's g() value is recorded as
    // seen instead.
    String mediaId = itemEvent.getItem().l();
    if (mediaId != null) {
      this.seenMediaIds.add(itemEvent.getItem().l());
    } else {
      this.seenMediaIds.add(itemEvent.getItem().g());
    }
    // Nothing further happens when the item has no m() value and no config has been supplied.
    if (itemEvent.getItem().m() != null || this.config != null) {
      String template = itemEvent.getItem().m();
      if (template == null) {
        template = this.config.c();
      }
      // the related feed URI may carry a MEDIAID placeholder for the current item
      if (template != null && template.contains("MEDIAID") && mediaId != null) {
        // Example: template "feeds/MEDIAID.json" with mediaId "abc" gives "feeds/abc.json".
        relatedFile = template.replace("MEDIAID", mediaId);
      } else {
        relatedFile = template;
      }
      // Example: with 3 items this branch runs at index 2. If a load is already running, the
      // related items held so far are shown as discovery; otherwise playlistEnded sends the coming
      // load's list to discovery.
      if (itemEvent.getIndex() == this.sourcePlaylist.size() - 1) {
        if (this.fileLoading) {
          showDiscovery(this.relatedItems);
        } else {
          this.playlistEnded = true;
        }
      } else {
        try {
          // Observers get the next source item with source "playlist"; exceptions from the lookup
          // or from observers are swallowed.
          this.currentItem = this.sourcePlaylist.get(itemEvent.getIndex() + 1);
          this.source = "playlist";
          ItemChangeEvent itemChangeEvent = new ItemChangeEvent(this.currentItem, this.source);
          for (ItemObserver observer : this.observers) {
            observer.onItemChanged(itemChangeEvent);
          }
        } catch (Exception ignored) {
        }
      }
      // At most one load starts per playlist until a PLAYLIST event resets fileLoading. The item's
      // file (after substitution) is preferred, then the configured file; a "//" URI gets "https:"
      // prepended. With neither, an error is reported and nothing loads.
      if (!this.fileLoading) {
        if (relatedFile != null && !relatedFile.isEmpty()) {
          if (relatedFile.startsWith("//")) {
            relatedFile = "https:" + relatedFile;
          }
          loadFile(relatedFile);
        } else if (this.configuredFile == null || this.configuredFile.isEmpty()) {
          this.fileLoader.errorReporter.reportError("Related file URI unavailable");
        } else {
          String fileUri = this.configuredFile;
          if (fileUri.startsWith("//")) {
            fileUri = "https:" + fileUri;
          }
          loadFile(fileUri);
        }
      }
    }
  }

  public final void showFeed(String reason, String ui, int page, List<PlaylistItem> itemsShown, boolean viewable, int autoTimer) {
    this.lastReason = reason;
    // short id that ties later clicks to this shown feed
    this.feedShownId = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 12);
    // lastReason is kept because later click reports reuse it.
    this.feedReporter.reportFeedShown(this.lastReason, this.source, ui, page, itemsShown, viewable, this.feedData, this.currentFile, this.feedShownId, autoTimer);
  }

  @Override
  public final void onError(SetupErrorEvent errorEvent) {
    // After a setup error the controller stops listening; only configure registers it again.
    this.eventBus.removeListener(PlaybackEventType.ERROR, this);
    this.playlistBus.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
    this.playlistBus.removeListener(PlaylistEventType.PLAYLIST, this);
  }

  @Override
  public final void onPlaylist(PlaylistEvent event) {
    // A new source playlist resets seen ids, related items, the loading flag and the ended flag,
    // so the next item event can start a load again.
    this.sourcePlaylist = event.getPlaylist();
    this.seenMediaIds.clear();
    this.relatedItems.clear();
    this.fileLoading = false;
    this.playlistEnded = false;
  }

  public final void showDiscovery(List<PlaylistItem> playlist) {
    // An empty or null result reports error 302602 and leaves observers untouched, although
    // relatedItems has already been replaced.
    List<PlaylistItem> filtered = filterSeen(playlist);
    this.relatedItems = filtered;
    if (filtered == null || filtered.size() <= 0) {
      this.fileLoader.errorReporter.reportErrorCode("Error code: 302602 Related playlist returned is empty", 302602);
      return;
    }
    // The first related item becomes currentItem, with source "discovery".
    PlaylistItem item = this.relatedItems.get(0);
    this.currentItem = item;
    this.source = "discovery";
    ItemChangeEvent itemChangeEvent = new ItemChangeEvent(item, "discovery");
    PlaylistUpdate playlistUpdate = new PlaylistUpdate(this.relatedItems);
    JSONObject payload = new JSONObject();
    PlaylistSerializer serializer = SerializerProvider.getInstance();
    try {
      payload.put("playlist", serializer.serializeItems(this.relatedItems));
      payload.put("feedData", this.feedData);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The script side gets the JSON playlist before the observers do; a null file means
    // buildPayload adds only onclick.
    this.feedReporter.bridge.triggerEvent("playlist", FeedReporter.buildPayload(payload, null));
    for (ItemObserver next : this.observers) {
      // Each observer gets the whole list first, then the item change.
      next.onPlaylistChanged(playlistUpdate);
      next.onItemChanged(itemChangeEvent);
    }
  }

  public final void reportFeedVisibility(boolean shown, String method) {
    RelatedConfig relatedConfig = this.config;
    // A missing value counts as non-autoplay.
    boolean autoplay = relatedConfig != null && "autoplay".equals(relatedConfig.d());
    if (!shown) {
      // Clicks reported after hiding carry an empty id until showFeed runs again.
      this.feedShownId = "";
    }
    this.feedReporter.reportFeedVisibility(method, this.relatedItems, this.feedData, this.currentFile, shown, autoplay);
  }

  @Override
  public final void setFeedData(JSONObject feedData) {
    this.feedData = feedData;
  }

  public final void reportFeedClick(String ui, int page, List<PlaylistItem> itemsShown, PlaylistItem relatedItem, boolean viewable) {
    // Reuses lastReason from the latest showFeed, which is null if showFeed has not run.
    this.feedReporter.reportFeedClick(this.lastReason, this.source, ui, page, itemsShown, relatedItem, viewable, this.feedData, this.currentFile, this.feedShownId);
  }

  public interface DiscoveryObserver extends ItemObserver {
    void onDiscovery(PlaylistUpdate playlistUpdate);
  }
}
