/*
 * Re-exports the single menu resource id from the imported R.
 */
package app.topics.res;

import com.solrodor.getwestlondon.R;

public final class TopicsMenuIds {

    public static final int menu_single_topic = R.menu.menu_single_topic;
}
