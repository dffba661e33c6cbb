/*
 * A FrameLayout that hosts a stories carousel view together with a TopicsCarouselController, and
 * links both to a Taboola classic unit. setupClassicUnit turns stories on through an extra unit
 * property, binds the controller to the unit, then registers a StoriesListener on the unit's web
 * view manager. That listener carries web-side events inward: full-screen changes, item clicks and
 * back presses go to the carousel view, and a close goes to the controller's trackFailedToLoad.
 * The three on* methods carry native actions the other way, to the web view manager. They log an
 * error instead when setup has not yet found a manager.
 */
package app.taboola.stories;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.taboola.homepage.Clearable;
import app.ui.taboola.TopicsCarouselController;

import callbacks.StoriesUnitListener;

import com.taboola.android.TBLClassicUnit;
import com.taboola.android.stories.carousel.view.d_2;
import com.taboola.android.tblweb.TBLWebViewManager;
import com.taboola.android.utils.c_2;
import com.taboola.android.utils.h_2;

import properties.ExtraPropertyKeys;

import java.util.HashMap;

public class StoriesUnitView extends FrameLayout implements Clearable
{
    private static final String TAG = "c";
    private d_2 carouselView;
    private TopicsCarouselController dataHandler;
    @Nullable
    private TBLClassicUnit classicUnit;
    @Nullable
    private TBLWebViewManager webViewManager;

    public StoriesUnitView(@NonNull Context context, @Nullable StoriesUnitListener tblStoriesView)
    {
        super(context);
        // Runs inside the constructor, so the carousel and controller exist before any other
        // method is called.
        this.setupView(context);
    }

    private void setupView(@NonNull Context context)
    {
        this.dataHandler = new TopicsCarouselController();
        this.carouselView = new d_2(context, this);
        // The carousel is the only child view added to this layout.
        this.addView(this.carouselView);

    }

    @Override
    public void clear() {
        // Does nothing until setupClassicUnit has stored a unit.
        if (this.classicUnit != null) {
            this.classicUnit.clear();
        }

    }

    public void onFullScreenClosed() {
        // The manager stays null until setupClassicUnit reads it from a web unit, so calls made
        // before setup only log.
        if (this.webViewManager == null) {
            h_2.b(TAG, "Issue with click | ClassicUnitsWebViewManager is null.");
        } else {
            h_2.a(TAG, "TBLStoriesUnit | fullScreenDidClosed.");
            this.webViewManager.fullScreenDidClose();
        }
    }

    public void onStoriesBackClicked() {
        if (this.webViewManager == null) {
            h_2.b(TAG, "Issue with click | ClassicUnitsWebViewManager is null.");
        } else {
            h_2.a(TAG, "TBLStoriesUnit | storiesNativeBackClicked.");
            this.webViewManager.storiesNativeBackClicked();
        }
    }

    public void onStoryItemClicked(String categoryId) {
        if (this.webViewManager == null) {
            h_2.b(TAG, "Issue with click | ClassicUnitsWebViewManager is null.");
        } else {
            h_2.a(TAG, "TBLStoriesUnit | storiesViewItemClicked. categoryId = " + categoryId);
            this.webViewManager.clickOnStoriesView(categoryId);
        }
    }

    public void setOrientationLock(boolean lock)
    {
        if (this.carouselView != null)
        {
            this.carouselView.setOrientationLock(lock);
        }

    }

    @Nullable
    public StoriesUnitListener getTBLStoriesListener()
    {
        return null;
    }

    public void setupClassicUnit(TBLClassicUnit classicUnit)
    {
        this.classicUnit = classicUnit;
        // An anonymous HashMap subclass with a single entry, mapping the ENABLE_STORIES key to
        // "true".
        HashMap<String, String> extraProperties = new HashMap<String, String>() {
            {
                this.put(ExtraPropertyKeys.keyOf(c_2.ENABLE_STORIES), "true");
            }
        };
        // Only the property call is guarded. A null unit still reaches the try block, where it
        // throws and is caught, leaving webViewManager unchanged.
        if (this.classicUnit != null)
        {
            this.classicUnit.setUnitExtraProperties(extraProperties);
        }

        try
        {
            this.dataHandler.bindUnit(this.classicUnit);
            // Throws if the unit has no web unit; the catch below logs it, and no listener is
            // registered.
            this.webViewManager = this.classicUnit.getTBLWebUnit().getWebViewManager();
            if (this.webViewManager != null)
            {
                this.webViewManager.setStoriesInternalListener(new StoriesListener() {
                    @Override
                    public void onFullScreenChanged(boolean opened) {
                        StoriesUnitView.this.carouselView.A(opened);
                    }

                    @Override
                    public void onClose() {
                        // A close from the web side is reported to the controller as a failed
                        // load.
                        StoriesUnitView.this.dataHandler.trackFailedToLoad();
                    }

                    @Override
                    public void onItemClicked(String id) {
                        // The clicked id goes to the carousel view, the reverse of
                        // onStoryItemClicked, which pushes native clicks to the web side.
                        StoriesUnitView.this.carouselView.C(id);
                    }

                    @Override
                    public void onBackClicked() {
                        StoriesUnitView.this.carouselView.z();
                    }
                });
            }
        }
        catch (Exception e) {
            h_2.b(TAG, "Error setting up StoriesInternalListener. Msg: " + e.getMessage());
        }

    }

    public TBLClassicUnit getClassicUnit() {
        return this.classicUnit;
    }

    /**
     * Returns the controller created in setupView, which is never null after construction.
     */
    public TopicsCarouselController getStoriesDataHandler() {
        return this.dataHandler;
    }
}
