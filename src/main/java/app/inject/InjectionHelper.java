/*
 * Static setters that write a size estimator and a link movement method straight into an
 * OverFlowingContentView's fields.
 */
package app.inject;

import app.inject.LinkTouchMovementMethod;
import image.SizeEstimator;

public final class InjectionHelper {
    public static void setRouter(OverFlowingContentView layout, SizeEstimator router) {
        layout.placeholderSizeEstimation = router;
    }

    public static void setNavigator(OverFlowingContentView layout, LinkTouchMovementMethod navigator) {
        layout.localLinkMovementMethod = navigator;
    }
}
