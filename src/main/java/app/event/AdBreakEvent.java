/*
 * Carries one ad break's settings as an immutable event. The error value goes to the PlayerEvent
 * constructor, and every other argument is copied into a final field as passed. The one exception
 * is the schedule, which is built from the optional JSON config.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import ads.config.AdPosition;
import ads.config.AdProvider;
import player.ErrorType;
import app.playlist.AdScheduleFactory;

public class AdBreakEvent extends PlayerEvent {

    /**
     * Inner (non-static) type, so each instance is tied to an enclosing AdBreakEvent; its only
     * constructor passes 0 and three nulls up to TrackDescriptor.
     */
    public class AdSchedule extends TrackDescriptor {

        protected AdSchedule() {
            super( 0, null, null, null );
        }

    }

    private final int count;
    private final int offset;
    private final int endIndex;
    private final int startIndex;

    private final String id;
    private final String tag;
    private final String url;
    private final String data;
    private final String title;
    private final AdSchedule schedule;
    private final String pattern;
    private final String mediaId;

    private final AdProvider type;
    private final AdPosition placement;

    public AdBreakEvent( @NonNull ErrorType error, int offset,
                         @Nullable JSONObject config, @Nullable String title, @Nullable String tag, @NonNull AdProvider type, @NonNull AdPosition placement, @Nullable String id,
                         int startIndex, int endIndex, @Nullable String url, @Nullable String data, int count, @Nullable String mediaId, @Nullable String pattern,
                         @Nullable AdScheduleFactory scheduleFactory ) {

        super( error );

        // Stays null unless the config has an adschedule key and the factory builds one. A
        // JSONException while building is printed and also leaves it null, so the event is still
        // created.
        AdSchedule schedule = null;

        try {

            if ( config != null ) {
                if ( config.has( "adschedule" ) ) {
                    schedule = (AdSchedule)scheduleFactory.create( config );
                }
            }

        }
        catch ( JSONException e ) {
            e.printStackTrace();
        }

        this.schedule = schedule;

        this.offset = offset;

        this.title = title;
        this.tag = tag;

        this.type = type;
        this.placement = placement;

        this.id = id;

        this.startIndex = startIndex;
        this.endIndex = endIndex;

        this.url = url;
        this.data = data;

        this.count = count;

        this.mediaId = mediaId;
        this.pattern = pattern;

    }


}
