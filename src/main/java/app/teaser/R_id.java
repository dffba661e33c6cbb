/*
 * Re-exports two view ids from the app module's R class as constants in this package.
 */
package app.teaser;

import com.solrodor.getwestlondon.R;

/**
 * Aliases of the view ids in the news digest teaser container.
 */
public final class R_id {
    public static final int btnReadStories = R.id.btnReadStories;
    public static final int ivLock = R.id.ivLock;
}
