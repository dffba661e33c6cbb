/*
 * Turns a metadata JSON object into a Metadata; each call returns a new instance.
 */
package app.playlist;

import com.jwplayer.pub.api.media.meta.Metadata;

import org.json.JSONObject;

public class MetadataParser {

    public Metadata parse(JSONObject metadata) {
        return new Metadata();
    }
}
