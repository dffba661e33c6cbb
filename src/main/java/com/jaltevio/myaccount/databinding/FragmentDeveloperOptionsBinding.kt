/*
 * View binding for the developer options layout, built by bind over an inflated root with each
 * view found once at construction; most ids come from IdResources and the app bar id from R.
 */
package com.jaltevio.myaccount.databinding

import android.view.View
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding2.ToolbarBinding
import app.factory.IdResources
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jaltevio.myaccount.R

/**
 * The developer options screen: the app bar, the remote configs, DB health and channel id
 * buttons, the test URL list and its add button.
 */
class FragmentDeveloperOptionsBinding private constructor(private val rootView: View) : ViewBinding {
    val viewAppBar: ToolbarBinding = ToolbarBinding.bind(rootView.findViewById(R.id.viewAppBar))
    /**
     * Holds the view with the remote configs id.
     */
    val developerMenuButton: Button = rootView.findViewById(IdResources.fragment_developer_remote_configs)
    /**
     * Holds the view with the DB health id.
     */
    val snackBarButton: Button = rootView.findViewById(IdResources.fragment_developer_db_health)
    val shareChannelIdButton: Button = rootView.findViewById(IdResources.fragment_developer_share_channel_id)
    /**
     * Typed fields cast what findViewById returns, so a view of another class fails at bind.
     */
    val addTestUrlButton: FloatingActionButton = rootView.findViewById(IdResources.fragment_developer_add_FloatingActionButton)
    val historyRecyclerView: RecyclerView = rootView.findViewById(IdResources.fragment_developer_history_RecyclerView)
    val fragmentDeveloperContentCoordinatorLayout: CoordinatorLayout =
        rootView.findViewById(IdResources.fragment_developer_content_CoordinatorLayout)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = FragmentDeveloperOptionsBinding(rootView)
    }
}
