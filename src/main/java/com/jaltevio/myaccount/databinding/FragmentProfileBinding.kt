/*
 * View binding for the profile layout: the collapsing header views are fields of the binding, and
 * the user's entries and delete button sit in the nested Content holder.
 */
package com.jaltevio.myaccount.databinding

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jaltevio.myaccount.R
import com.jaltevio.myaccount.ui.profile.view.AccountsView
import com.jaltevio.myaccount.ui.profile.view.ProfileEntryView

/**
 * The profile screen: the collapsing header with avatar and accounts, and the user's fields.
 */
class FragmentProfileBinding private constructor(private val rootView: View) : ViewBinding {
    val collapsingToolbar: CollapsingToolbarLayout = rootView.findViewById(R.id.collapsingToolbar)
    val avatar: ImageView = rootView.findViewById(R.id.avatar)
    /**
     * AccountsView and ProfileEntryView are custom views from the profile package, cast on lookup.
     */
    val accounts: AccountsView = rootView.findViewById(R.id.accounts)
    val tbProfile: Toolbar = rootView.findViewById(R.id.tbProfile)
    /**
     * This Content is the binding's nested holder, not the domain model; it searches the whole
     * root, so its ids resolve to their first match in the layout.
     */
    val content = Content(rootView)

    override fun getRoot(): View = rootView

    class Content(view: View) {
        val header: View = view.findViewById(R.id.header)
        val userName: ProfileEntryView = view.findViewById(R.id.userName)
        val firstName: ProfileEntryView = view.findViewById(R.id.firstName)
        val lastName: ProfileEntryView = view.findViewById(R.id.lastName)
        val email: ProfileEntryView = view.findViewById(R.id.email)
        val password: ProfileEntryView = view.findViewById(R.id.password)
        val deleteAccountButton: View = view.findViewById(R.id.deleteAccountButton)
    }

    companion object {
        @JvmStatic
        fun bind(rootView: View) = FragmentProfileBinding(rootView)
    }
}
