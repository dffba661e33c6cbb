// Stands for Taboola's web unit (Taboola SDK, not served here): sends nothing.
package com.taboola.android.tblweb;

import storyevents.AbTestEvent;
import storyevents.StoryStepEvent;

public class TBLWebUnit {
    public void sendABTestEvents(AbTestEvent event) {}

    public void sendStoryStepEvents(StoryStepEvent event) {}

    /**
     * Always null here, whereas the SDK's unit gives its web view manager.
     */
    public TBLWebViewManager getWebViewManager() { return null; }
}
