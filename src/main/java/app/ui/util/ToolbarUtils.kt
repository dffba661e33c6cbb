/*
 * Sets up toolbars in three ways. A plain setup clears the title, sets a themed back arrow and,
 * when a boolean resource allows, hides and shows the toolbar as content scrolls. A podcast player
 * setup makes the toolbar the activity's action bar and pads it below the status bar. A titled
 * setup adds themed title text and a tinted overflow icon. Scroll-driven hiding passes scroll
 * direction to ToolbarAnimator.
 */
package app.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.resource.ids.BoolResources
import app.resource.ids.ColorResources
import app.resource.ids.DrawableResources
import app.resource.ids.StringResources
import app.resource.ids.StyleResourceIds
import app.ui.extensions.getAttrColor
import app.ui.extensions.getDrawableWithStyle
import com.jaltevio.sharedui.view.NestedScrollViewBehavior
import insets.StatusBarInsets
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object ToolbarUtils {

    @SuppressLint("CheckResult")
    fun setupToolbar(rootView: View, toolbar: Toolbar) {
        // Scroll-driven hiding is installed only when this boolean resource is true; otherwise the
        // toolbar's layout behavior is left untouched.
        if (rootView.resources.getBoolean(
                BoolResources.isToolbarNestedScrollingEnabled
            )
        ) {
            setupNestedScrolling(toolbar)
        }
        toolbar.title = ""
        setBackNavigationIcon(toolbar)
    }

    /**
     * For activities that use this method the rootView used should be the activity's rootView, like activity.getWindow().getDecorView();
     *
     * @param activity      Activity that contains this toolbar.
     * @param scope         To launch coroutines from.
     * @param ioContext     Coroutine dispatcher used to compute the top inset.
     * @param rootView      for setting the correct padding related to the system inset
     * @param toolbar       The toolbar to setup.
     * @param onBackPressed OnBackPressed action.
     */
    @SuppressLint("CheckResult")
    fun stylePodcastPlayerToolbar(
        activity: AppCompatActivity,
        scope: CoroutineScope,
        ioContext: CoroutineDispatcher,
        rootView: View,
        toolbar: Toolbar,
        onBackPressed: () -> Unit,
    ) {
        toolbar.title = ""
        // getDrawable returns a nullable type, and !! makes a null result throw here instead of
        // leaving the toolbar without an icon.
        val icon = ContextCompat.getDrawable(activity, DrawableResources.ic_arrow_back_white)!!
        toolbar.navigationIcon = icon
        activity.setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // The inset is read on ioContext, off the caller's thread. The padding is then applied
        // through toolbar.post so the view is changed on its UI thread.
        scope.launch(ioContext) {
            val topInset = StatusBarInsets.getTopInset(rootView)
            toolbar.post {
                // Only the top padding is given, so any left, right or bottom padding the toolbar
                // had is set to zero.
                toolbar.setPadding(
                    0,
                    topInset,
                    0, 0
                )
            }
        }
    }

    private fun setBackNavigationIcon(view: View) {
        val toolbar = view as Toolbar
        val context = toolbar.context
        val icon = context.getDrawableWithStyle(
            DrawableResources.ic_arrow_back_article,
            StyleResourceIds.AppTheme
        )
        toolbar.navigationIcon = icon
    }

    /**
     * The cast needs the toolbar's parent to be a CoordinatorLayout and throws otherwise.
     * Scrolling up slides the toolbar back in, and scrolling down slides it out.
     */
    private fun setupNestedScrolling(toolbar: Toolbar) {
        (toolbar.layoutParams as CoordinatorLayout.LayoutParams).behavior =
            NestedScrollViewBehavior<Toolbar>(object : NestedScrollViewBehavior.ScrollDirectionListener {
                override fun onScrollUp() {
                    ToolbarAnimator.showToolbar(toolbar)
                }

                override fun onScrollDown() {
                    ToolbarAnimator.hideToolbar(toolbar)
                }
            })
    }

    fun styleTitleToolbar(
        toolbar: Toolbar,
        context: Context,
        title: String,
    ) {
        // Passes the primary back arrow, the primary colour for the overflow tint and the standard
        // navigation content description.
        styleToolbar(
            context,
            toolbar,
            title,
            ContextCompat.getDrawable(
                context,
                DrawableResources.ic_arrow_back_primary
            ),
            ColorResources.colorPrimary,
            StringResources.toolbar_navigation_content_desc
        )
    }

    private fun styleToolbar(
        context: Context,
        toolbar: Toolbar,
        title: String,
        drawable: Drawable?,
        @ColorRes
        color: Int,
        @StringRes
        contentDescription: Int,
    ) {
        toolbar.title = title
        // The title colour comes from the theme's colorOnBackground attribute, not from the color
        // parameter, which only tints the overflow icon.
        toolbar.setTitleTextColor(context.getAttrColor(com.google.android.material.R.attr.colorOnBackground))
        toolbar.setTitleTextAppearance(context, StyleResourceIds.TextAppearance_Toolbar_Title)
        // A null drawable keeps the current navigation icon rather than clearing it.
        if (drawable != null) {
            toolbar.navigationIcon = drawable
        }
        val overFlowIcon = toolbar.overflowIcon
        // Both branches apply SRC_IN, so the overflow icon is filled with the solid colour in its
        // own shape; a null overflow icon is skipped by the safe call.
        if (Build.VERSION.SDK_INT >= 29) {
            overFlowIcon?.colorFilter =
                BlendModeColorFilter(ContextCompat.getColor(context, color), BlendMode.SRC_IN)
        } else {
            overFlowIcon?.setColorFilter(
                ContextCompat.getColor(context, color),
                PorterDuff.Mode.SRC_IN
            )
        }
        toolbar.setNavigationContentDescription(contentDescription)
    }
}
