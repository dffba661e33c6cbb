/*
 * Sends both the system back action and, optionally, a toolbar's navigation button to one lambda
 * supplied by the caller. The caller calls attach or attachWithToolbar, which stores the activity
 * and lambda and registers this object as a lifecycle observer. The callback is then added to the
 * activity's back dispatcher in onResume and removed in onStop.
 */
package com.jaltevio.sharedui

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ui.util.ToolbarUtils

class OnBackPressedDelegate : DefaultLifecycleObserver {
    private var activity: FragmentActivity? = null
    /**
     * Set by either attach method; invoking the callback or the toolbar listener before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var onBackPressed: () -> Unit

    /**
     * Created enabled, so while it is registered it handles every back press.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    private fun setupToolbar(activity: FragmentActivity?, toolbar: Toolbar, toolbarTitle: String) {
        if (activity != null) {
            ToolbarUtils.styleTitleToolbar(toolbar, activity, toolbarTitle)
        }
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    fun attachWithToolbar(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        toolbar: Toolbar,
        toolbarTitle: String,
        onBackPressed: () -> Unit
    ) {
        this.activity = activity
        this.onBackPressed = onBackPressed

        setupToolbar(activity = activity, toolbar = toolbar, toolbarTitle = toolbarTitle)

        // Registration comes last because onResume can run during addObserver if the lifecycle is
        // already resumed, and it needs the stored activity and lambda.
        lifecycle.addObserver(this)
    }

    fun attach(activity: FragmentActivity?, lifecycle: Lifecycle, onBackPressed: () -> Unit) {
        this.activity = activity
        this.onBackPressed = onBackPressed

        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        backPressedCallback.remove()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }
}
