/*
 * create returns a TrackDescriptor and passes on any JSONException that the config raises.
 */
package app.playlist;

import org.json.JSONException;
import org.json.JSONObject;

import app.event.TrackDescriptor;

/**
 * Builds the ad schedule of an ad break from the break config's "adschedule" key.
 */
public interface AdScheduleFactory {
    TrackDescriptor create(JSONObject config) throws JSONException;
}
