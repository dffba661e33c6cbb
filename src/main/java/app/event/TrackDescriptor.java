/*
 * Plain holder of an int id, a label, a list of url strings and a kind string, all set once with
 * no getters. MediaDetailsEvent and PlaylistConfigEvent each hold one.
 */
package app.event;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class TrackDescriptor {

    private final int id;
    private final String label;
    private final ArrayList<String> urls;
    private final String kind;

    public TrackDescriptor(
            int id,
            @NonNull String label,
            @NonNull ArrayList<String> urls,
            @NonNull String kind
    ){
        this.id = id;
        this.label = label;
        this.urls = urls;
        this.kind = kind;
    }
}
