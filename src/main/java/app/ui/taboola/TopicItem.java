/*
 * An immutable holder of three strings, set once in the constructor; none of them is checked for
 * null.
 */
package app.ui.taboola;

/**
 * One category of the stories carousel: its id, title and image.
 */
public class TopicItem {
    public final String id;
    public final String title;
    public final String imageUrl;

    public TopicItem(String id, String title, String imageUrl) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
