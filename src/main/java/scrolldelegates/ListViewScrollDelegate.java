/*
 * Scroll position delegate for a list view container; the constructor stores none of its
 * arguments.
 */
package scrolldelegates;

import android.app.Dialog;
import android.view.View;

public class ListViewScrollDelegate implements ScrollPositionDelegate {
    public ListViewScrollDelegate(View container, Dialog dialog) {
    }
}
