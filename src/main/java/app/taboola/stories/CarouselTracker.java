/*
 * Reports stories-carousel events to a Taboola classic unit. setClassicUnit must be called first,
 * because it caches the unit's web unit and web view manager that every send method reads. Click
 * and named story events go through the web unit as a pair, an A/B-test event and a story-step
 * event sharing one name and one data string. Close and visible events go through the web view
 * manager as "storiesEvent" bridge events. Each send method catches Throwable and only logs it, so
 * a failed send never reaches the caller.
 */
package app.taboola.stories;

import androidx.annotation.Nullable;

import com.taboola.android.TBLClassicUnit;
import com.taboola.android.tblweb.TBLWebUnit;
import com.taboola.android.tblweb.TBLWebViewManager;
import com.taboola.android.utils.h_2;

import storyevents.AbTestEvent;
import storyevents.StoryAbTestEvent;
import storyevents.StoryStepEvent;

import org.json.JSONObject;

public class CarouselTracker
{
    /**
     * Log tag passed to every h_2 call in this class.
     */
    private static final String TAG = "b";
    @Nullable
    private TBLClassicUnit classicUnit;
    @Nullable
    private TBLWebUnit webUnit;
    @Nullable
    private TBLWebViewManager webViewManager;

    private AbTestEvent createAbTestEvent(String eventName, String data)
    {
        return new StoryAbTestEvent(eventName, data);
    }

    private StoryStepEvent createStoryStepEvent(String eventName, String data)
    {
        return new StoryStepEvent(eventName, data);
    }

    /**
     * Sends both events only when a web unit is present; otherwise it logs that neither was sent.
     */
    private void sendEvents(AbTestEvent abEvent, StoryStepEvent storyStepEvents)
    {
        if (this.webUnit != null)
        {
            this.webUnit.sendABTestEvents(abEvent);
            this.webUnit.sendStoryStepEvents(storyStepEvents);
        }
        else
        {
            h_2.a(TAG, "Unable to send ABTestEvents and StoryStepEvents, because tblWebUnit is null");
        }
    }

    public void sendCarouselClickEvent(String id)
    {
        try
        {
            JSONObject eventData = new JSONObject();
            eventData.put("id", id);
            String eventDataString = eventData.toString();
            // For id "42" the data string is {"id":"42"}, sent under the name "carouselClick" as
            // both an A/B-test and a story-step event.
            sendEvents(createAbTestEvent("carouselClick", eventDataString), createStoryStepEvent("carouselClick", eventDataString));
            h_2.a(TAG, String.format("sendCarouselClickEvent was sent with id %s (Story steps and A/B tests)", id));
        }
        catch (Throwable e)
        {
            h_2.b(TAG, String.format("sendClickEvent, Failed to create event data or sending data, message - %s", e.getLocalizedMessage()));
        }
    }

    public void sendStoryEvent(String eventName)
    {
        try
        {
            // No payload here: both events carry only the name, with null data.
            sendEvents(createAbTestEvent(eventName, null), createStoryStepEvent(eventName, null));
            h_2.a(TAG, String.format("%s event was sent (Story steps and A/B tests)", eventName));
        }
        catch (Throwable e)
        {
            h_2.b(TAG, String.format("sendStoryEvent, Failed to create event data or sending data, message - %s", e.getLocalizedMessage()));
        }
    }

    /**
     * The unit must be non-null, since getTBLWebUnit is called on it outside any try block.
     */
    public void setClassicUnit(TBLClassicUnit classicUnit)
    {
        this.classicUnit = classicUnit;
        // The web unit may come back null; the send methods check for that before using it.
        this.webUnit = classicUnit.getTBLWebUnit();
        if (this.webUnit != null)
        {
            this.webViewManager = this.webUnit.getWebViewManager();
        }
    }

    public void sendStoriesCloseEvent()
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("event", "closed");
            // When no web view manager has been cached, nothing is sent and nothing is logged.
            if (this.webViewManager != null)
            {
                this.webViewManager.emitTaboolaBridgeEvent("storiesEvent", jsonObject.toString());
                h_2.a(TAG, "storiesCloseEvent was sent");
            }
        }
        catch (Throwable e)
        {
            h_2.b(TAG, String.format("storiesCloseEvent : %s", e.getLocalizedMessage()));
        }

    }

    public void sendStoriesVisibleEvent(int index)
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("event", "visible");
            // The index is sent as a string, so index 3 yields an event "visible" with index "3".
            jsonObject.put("index", String.valueOf(index));
            if (this.webViewManager != null)
            {
                this.webViewManager.emitTaboolaBridgeEvent("storiesEvent", jsonObject.toString());
                h_2.a(TAG, String.format("storiesVisibleEvent was sent with index %s", index));
            }
        }
        catch (Throwable e)
        {
            h_2.b(TAG, String.format("storiesVisibleEvent : %s", e.getLocalizedMessage()));
        }

    }
}
