/*
 * View binding for the database health layout: bind wraps an inflated root, and every view is
 * looked up once at construction, so a missing id makes bind fail.
 */
package com.jaltevio.myaccount.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding2.ToolbarBinding
import app.factory.IdResources
import com.jaltevio.myaccount.R

/**
 * The database health screen: the app bar, the refresh, clean and share buttons and the rows.
 */
class FragmentDbHealthBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The app bar is bound through ToolbarBinding on its viewAppBar view.
     */
    val viewAppBar: ToolbarBinding = ToolbarBinding.bind(rootView.findViewById(R.id.viewAppBar))
    val refreshButton: View = rootView.findViewById(IdResources.fragment_db_health_refresh)
    val clearButton: View = rootView.findViewById(IdResources.fragment_db_health_clean_db)
    val shareButton: View = rootView.findViewById(IdResources.fragment_db_health_share)
    val recyclerView: RecyclerView = rootView.findViewById(IdResources.fragment_db_health_recycler_view)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = FragmentDbHealthBinding(rootView)
    }
}
