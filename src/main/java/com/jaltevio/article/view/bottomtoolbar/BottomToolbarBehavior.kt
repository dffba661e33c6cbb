package com.jaltevio.article.view.bottomtoolbar

import android.view.View
import com.jaltevio.sharedui.view.NestedScrollViewBehavior

/**
 * The bottom bar's scroll behaviour: it tells the listener which way the article scrolls.
 */
class BottomToolbarBehavior(listener: ScrollDirectionListener) : NestedScrollViewBehavior<View>(listener)
