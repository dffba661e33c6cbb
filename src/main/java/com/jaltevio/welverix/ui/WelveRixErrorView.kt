/*
 * A FrameLayout that turns an int code into one of three looks: hidden, a loading animation with
 * loading text, or an error image with error text and a retry button. showErrorType stores the
 * code, and updateViewForErrorType maps it to the matching private show or hide method. Pressing
 * retry switches to loading before calling the registered TryAgainListener, and the view stays in
 * that state until showErrorType is called again.
 */
package com.jaltevio.welverix.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding3.WelveRixErrorBinding
import app.welverix.resources.String as Strings

class WelveRixErrorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: WelveRixErrorBinding = WelveRixErrorBinding.inflate(LayoutInflater.from(context))
    private var tryAgainListener: TryAgainListener? = null

    // -1 = hidden, 0 = loading, 1 = error
    @ErrorType
    private var errorType = -1

    init {
        addView(binding.root)
        // Starts hidden, because -1 sends updateViewForErrorType to hide.
        showErrorType(errorType)
    }

    private fun retry() {
        // Loading is shown before the listener runs, so a listener that reports its result
        // synchronously through showErrorType has the last word.
        showErrorType(0)
        this.tryAgainListener?.onTryAgain()
    }

    private fun showError() {
        visibility = View.VISIBLE
        binding.ivErrorImage.visibility = View.VISIBLE
        binding.lavLoading.visibility = View.GONE
        binding.title.text = resources.getString(Strings.error_title)
        binding.description.text = resources.getString(Strings.error_description)
        binding.btnTryAgain.visibility = View.VISIBLE
        // Set again on each error display; the new click listener replaces the old one, so
        // repeated errors leave one handler.
        binding.btnTryAgain.setOnClickListener { retry() }
    }

    private fun showLoading() {
        visibility = View.VISIBLE
        binding.ivErrorImage.visibility = View.GONE
        binding.lavLoading.visibility = View.VISIBLE
        binding.title.text = resources.getString(Strings.loading_title)
        binding.description.text = resources.getString(Strings.loading_description)
        binding.btnTryAgain.visibility = View.GONE
    }

    private fun updateViewForErrorType() {
        // Any code other than -1, 0 or 1 throws IllegalArgumentException, after showErrorType has
        // already stored it.
        when (errorType) {
            0 -> showLoading()
            1 -> showError()
            -1 -> hide()
            else -> throw IllegalArgumentException("Unknown error: $errorType")
        }
    }

    fun showErrorType(@ErrorType errorType: Int) {
        this.errorType = errorType
        updateViewForErrorType()
    }

    private fun hide() {
        visibility = View.GONE
    }

    fun setOnTryAgainListener(listener: TryAgainListener?) {
        tryAgainListener = listener
    }

    interface TryAgainListener {
        fun onTryAgain()
    }

    companion object
}
