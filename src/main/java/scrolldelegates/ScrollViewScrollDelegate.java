/*
 * Scroll position delegate for a scroll view container, built with a UI dispatcher; the
 * constructor stores none of its arguments.
 */
package scrolldelegates;

import android.app.Dialog;
import android.view.View;

import dispatch.UiDispatcher;

public class ScrollViewScrollDelegate implements ScrollPositionDelegate {
    public ScrollViewScrollDelegate(View container, Dialog dialog, UiDispatcher dispatcher) {
    }
}
