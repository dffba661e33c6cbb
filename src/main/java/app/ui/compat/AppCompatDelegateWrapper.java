/*
 * Holds an AppCompatDelegate built for an Activity by create() and forwards lifecycle, content
 * view, menu and title calls to it one for one. Only onCreate checks for a missing delegate; every
 * other method dereferences it directly, so an instance must come from create(), and onCreate must
 * run before any content is set so the view factory is already in place.
 */
package app.ui.compat;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * Wrapper class for {@link AppCompatDelegate}.
 */
class AppCompatDelegateWrapper
{
    /**
     * Stays null when the class is constructed directly rather than through create().
     */
    private AppCompatDelegate delegate;

    /**
     * Factory method that instantiates {@link AppCompatDelegate} with {@link Activity}.
     *
     * @param activity {@link Activity} instance
     */
    @NonNull
    static AppCompatDelegateWrapper create(@NonNull final Activity activity)
    {
        AppCompatDelegateWrapper instance = new AppCompatDelegateWrapper();

        // The null argument is the AppCompatCallback, so no callback receives the delegate's
        // action mode events.
        instance.delegate = AppCompatDelegate.create(activity, null);

        return instance;
    }

    void onCreate(@Nullable final Bundle savedInstanceState)
    {
        if (delegate != null)
        {
            // The view factory must be installed before onCreate and before any layout is
            // inflated, or inflated widgets are not replaced with their AppCompat versions.
            delegate.installViewFactory();
            delegate.onCreate(savedInstanceState);
        }
    }

    void addContentView(@NonNull final View view, final ViewGroup.LayoutParams params)
    {
        delegate.addContentView(view, params);
    }

    MenuInflater getMenuInflater()
    {
        return delegate.getMenuInflater();
    }

    void invalidateOptionsMenu()
    {
        delegate.invalidateOptionsMenu();
    }

    void onConfigurationChanged(Configuration configuration)
    {
        delegate.onConfigurationChanged(configuration);
    }

    void onDestroy()
    {
        delegate.onDestroy();
    }

    void onPostCreate(@Nullable final Bundle savedInstanceState)
    {
        delegate.onPostCreate(savedInstanceState);
    }

    void onPostResume()
    {
        delegate.onPostResume();
    }

    void onStop()
    {
        delegate.onStop();
    }

    void setContentView(@LayoutRes final int id)
    {
        delegate.setContentView(id);
    }

    void setContentView(@NonNull final View view)
    {
        delegate.setContentView(view);
    }

    void setContentView(@NonNull final View view, final ViewGroup.LayoutParams params)
    {
        delegate.setContentView(view, params);
    }

    void setTitle(@Nullable final CharSequence title)
    {
        delegate.setTitle(title);
    }
}
