// Stands for Taboola's web view manager (Taboola SDK, not served here): emits nothing.
package com.taboola.android.tblweb;

import app.taboola.stories.StoriesListener;

public class TBLWebViewManager {
    public void emitTaboolaBridgeEvent(String name, String data) {}

    public void fullScreenDidClose() {}

    public void storiesNativeBackClicked() {}

    public void clickOnStoriesView(String categoryId) {}

    public void setStoriesInternalListener(StoriesListener listener) {}
}
