/*
 * Callbacks that StoriesUnitView registers with the web view manager for stories events.
 */
package app.taboola.stories;

public interface StoriesListener
{
    void onFullScreenChanged(boolean fullScreen);

    void onClose();

    void onItemClicked(String itemId);

    void onBackClicked();
}
