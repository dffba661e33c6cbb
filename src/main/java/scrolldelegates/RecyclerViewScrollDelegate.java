/*
 * Scroll position delegate for a recycler view container; the constructor takes a container, a
 * handler and a dialog and stores none of them.
 */
package scrolldelegates;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

public class RecyclerViewScrollDelegate implements ScrollPositionDelegate {
    public RecyclerViewScrollDelegate(View container, Handler handler, Dialog dialog) {
    }
}
