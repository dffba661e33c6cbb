/*
 * Parses a topics JSON payload into TopicItem objects and forwards carousel events to a
 * CarouselTracker the controller owns. View, item-click and swipe events are each reported only on
 * their first call per controller instance. The failed-to-load, rendered, closed and trackEvent
 * methods send on every call.
 */
package app.ui.taboola;

import com.taboola.android.TBLClassicUnit;
import com.taboola.android.utils.h_2;

import app.taboola.stories.CarouselTracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicsCarouselController {

     private final CarouselTracker tracker = new CarouselTracker();
     // Each of these events is reported at most once per controller.
     private boolean isFirstViewTracked = false;
     private boolean isItemClickTracked = false;
     private boolean isSwipeTracked = false;

     private final static String TAG = "b";

     /**
      * Never throws and returns the items parsed so far. An entry missing id, title or imageUrl is
      * logged and skipped, while an unparsable document or a missing topics array gives an empty
      * list. For three entries where the second lacks imageUrl, the result holds two items.
      */
     public ArrayList<TopicItem> parseTopics(String json) {
          ArrayList<TopicItem> topics = new ArrayList<>();
          try {
               JSONObject root = new JSONObject(json);
               JSONArray topicsArray = root.getJSONArray("topics");

               for (int i = 0; i < topicsArray.length(); i++) {
                    try {
                         JSONObject obj = topicsArray.getJSONObject(i);
                         topics.add(new TopicItem(obj.getString("id"), obj.getString("title"), obj.getString("imageUrl")));
                    }catch (Throwable t){
                         h_2.b(TAG, "Failed to get category | "+t.getMessage());
                    }
               }
          }catch (Throwable t){
               h_2.b(TAG, "getDataFromJson | "+t.getMessage());
          }

          return topics;
     }

     public void trackCarouselViewed() {
          if (!isFirstViewTracked) {
               isFirstViewTracked = true;
               // The first view is always reported with position 0.
               tracker.sendStoriesVisibleEvent(0);
          }
     }

     /**
      * Only the first click's position is sent. Later clicks are dropped, whatever their position.
      */
     public void trackItemClicked(int position) {
          if (!isItemClickTracked) {
               isItemClickTracked = true;
               tracker.sendStoriesVisibleEvent(position);
          }
     }

     public void trackSwipe() {
          if (!isSwipeTracked) {
               isSwipeTracked = true;
               tracker.sendStoryEvent("carouselSwipe");
          }
     }

     public void trackFailedToLoad() {
          tracker.sendStoryEvent("carouselFailedToLoad");
     }

     public void trackRendered() {
          tracker.sendStoryEvent("carouselRendered");
     }

     public void trackClosed() {
          tracker.sendStoriesCloseEvent();
     }

     public void trackEvent(String event) {
          tracker.sendCarouselClickEvent(event);
     }

     public void bindUnit(TBLClassicUnit unit) {
          tracker.setClassicUnit(unit);
     }
}
