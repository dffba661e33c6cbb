/*
 * View binding for the My Account layout: besides the sign-in and developer-mode containers, three
 * section holders group the settings, about and developer rows.
 */
package com.jaltevio.myaccount.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.jaltevio.myaccount.R

/**
 * The My Account screen: the sign-in card container, and the settings, about and developer
 * sections.
 */
class FragmentMyAccountBinding private constructor(private val rootView: View) : ViewBinding {
    val ssoContainer: ViewGroup = rootView.findViewById(R.id.ssoContainer)
    val devModeContainer: View = rootView.findViewById(R.id.devModeContainer)
    /**
     * Unlike the feedback binding, each section gets the sub-view with its own id, so its lookups
     * stay inside that subtree.
     */
    val settings = Settings(rootView.findViewById(R.id.settings))
    val about = About(rootView.findViewById(R.id.about))
    val devMode = DevMode(rootView.findViewById(R.id.devMode))

    override fun getRoot(): View = rootView

    class Settings(view: View) {
        val itemSignOut: View = view.findViewById(R.id.itemSignOut)
        val itemDeleteAccount: View = view.findViewById(R.id.itemDeleteAccount)
        val itemNotifications: View = view.findViewById(R.id.itemNotifications)
        /**
         * Typed as SwitchCompat, so the notifications toggle can be read and set directly; any
         * other view class there fails at bind.
         */
        val switchNotifications: SwitchCompat = view.findViewById(R.id.switchNotifications)
        val itemTheme: View = view.findViewById(R.id.itemTheme)
    }

    class About(view: View) {
        val itemShareApp: View = view.findViewById(R.id.itemShareApp)
        val itemRateApp: View = view.findViewById(R.id.itemRateApp)
        val itemHelp: View = view.findViewById(R.id.itemHelp)
        val itemPrivacy: View = view.findViewById(R.id.itemPrivacy)
        val itemTerms: View = view.findViewById(R.id.itemTerms)
        val tvVersion: TextView = view.findViewById(R.id.tvVersion)
    }

    class DevMode(view: View) {
        val tvApiEndPoint: TextView = view.findViewById(R.id.tvApiEndpoint)
        val itemContact: View = view.findViewById(R.id.itemContact)
    }

    companion object {
        @JvmStatic
        fun bind(rootView: View) = FragmentMyAccountBinding(rootView)
    }
}
