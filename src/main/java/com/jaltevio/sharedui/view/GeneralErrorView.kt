/*
 * Shows a full-size placeholder for loading, no-connection and unknown-error states, or hides
 * itself when there is no error. showErrorType stores the state and updateView inflates the layout
 * on demand, picking a portrait or landscape variant, then fills the image, texts, refresh button
 * and progress indicator for that state. Returning to NO_ERROR removes the inflated views, so the
 * next error inflates again. A refresh tap switches to LOADING and then notifies both the
 * RefreshListener and the refreshClicks flow.
 */
package com.jaltevio.sharedui.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.resource.ids.DrawableResources
import app.resource.ids.IdResources
import app.resource.ids.LayoutResources
import app.resource.ids.StringResources
import viewflow.clicks

class GeneralErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        /**
         * Only these four values are accepted by showErrorType; any other makes updateView throw.
         */
        const val NO_ERROR = -1
        const val LOADING = 0
        const val NO_CONNECTION = 1
        const val UNKNOWN = 2
    }

    private var errorType = NO_ERROR

    private lateinit var imageView: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var refreshButton: Button
    private lateinit var cpiGeneralError: CircularProgressIndicator

    /**
     * Null whenever nothing is inflated; updateView uses this to decide whether to inflate, and
     * the lateinit views below are valid only after it is set.
     */
    private var rootView: ViewGroup? = null
    private var refreshListener: RefreshListener? = null
    /**
     * extraBufferCapacity 1 lets tryEmit succeed from the click listener without suspending; with
     * no collector the tap is not kept.
     */
    private val refreshClicks = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    private fun inflateView() {
        rootView =
            LayoutInflater.from(context).inflate(getLayout(), this, false) as ViewGroup
        imageView =
            rootView!!.findViewById(IdResources.general_error_image)
        titleTextView =
            rootView!!.findViewById(IdResources.general_error_title)
        descriptionTextView =
            rootView!!.findViewById(IdResources.general_error_description)
        refreshButton =
            rootView!!.findViewById(IdResources.button_refresh)
        cpiGeneralError =
            rootView!!.findViewById(IdResources.cpiGeneralError)

        // LOADING is shown before notifying, so a listener that immediately reports a new state
        // replaces the loading screen.
        refreshButton.setOnClickListener {
            showErrorType(LOADING)
            refreshListener?.onRefresh()
            refreshClicks.tryEmit(Unit)
        }
        addView(rootView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun hideContent() {
        this.visibility = View.GONE
        rootView?.let {
            it.visibility = View.GONE
            // Clearing rootView forces a fresh inflation on the next error.
            rootView = null
        }
        this.removeAllViews()
    }

    /**
     * Orientation is read only when inflating, so a rotation while an error is shown keeps the old
     * layout until the view is hidden and shown again.
     */
    @LayoutRes
    private fun getLayout(): Int =
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LayoutResources.general_error_view_horizontal
        } else {
            LayoutResources.general_error_view_vertical
        }

    /**
     * Visibility is set on each show path because hideContent leaves the container GONE.
     */
    private fun showLoading() {
        visibility = View.VISIBLE
        imageView.setImageResource(DrawableResources.ic_general_error_loading)
        imageView.contentDescription = resources.getString(StringResources.loading_articles_content_desc)
        titleTextView.setText(StringResources.loading_articles_top_text)
        descriptionTextView.setText(StringResources.loading_articles_bottom_text)
        refreshButton.visibility = View.GONE
        cpiGeneralError.show()
    }

    private fun showNoConnection() {
        visibility = View.VISIBLE
        imageView.setImageResource(DrawableResources.ic_general_error_no_connection)
        imageView.contentDescription = resources.getString(StringResources.error_no_connection_content_desc)
        titleTextView.setText(StringResources.error_no_connection_lead_text)
        descriptionTextView.setText(StringResources.error_no_connection_info_text)
        refreshButton.visibility = View.VISIBLE
        cpiGeneralError.hide()
    }

    private fun showUnknownError() {
        visibility = View.VISIBLE
        imageView.setImageResource(DrawableResources.ic_general_error_no_connection)
        imageView.contentDescription = resources.getString(StringResources.error_unknown_content_desc)
        titleTextView.setText(StringResources.error_unknown_title)
        descriptionTextView.setText(StringResources.error_unknown_description)
        refreshButton.visibility = View.VISIBLE
        refreshButton.setOnClickListener {
            showErrorType(LOADING)
            refreshListener?.onRefresh()
            refreshClicks.tryEmit(Unit)
        }
        cpiGeneralError.hide()
    }

    private fun updateView() {
        // Inflation happens only when leaving a hidden state; NO_ERROR with no rootView just
        // clears children and skips inflating.
        if (rootView == null) {
            removeAllViews()
            if (errorType != NO_ERROR) {
                inflateView()
            }
        }

        when (errorType) {
            NO_ERROR -> hideContent()
            LOADING -> showLoading()
            NO_CONNECTION -> showNoConnection()
            UNKNOWN -> showUnknownError()
            else -> throw IllegalArgumentException("Unknown error: $errorType")
        }
    }

    private fun setErrorType(errorType: Int) {
        this.errorType = errorType
    }

    /**
     * Calling it again with the current state refills the same views without reinflating.
     */
    fun showErrorType(errorType: Int) {
        setErrorType(errorType)
        updateView()
    }

    fun hasError(): Boolean {
        return errorType != NO_ERROR
    }

    /**
     * Emits taps on whichever refresh button is currently inflated, across re-inflations.
     */
    fun getRefreshClicks(): Flow<Unit> = refreshClicks.asSharedFlow()

    fun setOnRefreshListener(refreshListener: RefreshListener?) {
        this.refreshListener = refreshListener
    }

    interface RefreshListener {
        fun onRefresh()
    }

    /**
     * Placed after all property initializers, so refreshClicks and errorType exist when
     * showErrorType(NO_ERROR) runs; the view therefore starts GONE with no children.
     */
    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        showErrorType(errorType)
    }
}
