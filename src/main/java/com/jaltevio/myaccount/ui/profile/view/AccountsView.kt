/*
 * Shows a horizontal row of icons, one per sign-in provider linked to the account. setAccounts
 * rebuilds the row from scratch on each call and hides the view when the set is empty. A fixed
 * table orders the providers and also supplies each icon's drawable and accessibility text.
 */
package com.jaltevio.myaccount.ui.profile.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import app.factory.DrawableResources
import app.factory.StringResources
import app.resource.ids.DimenResources
import com.jaltevio.domain.model.auth.AccountType

class AccountsView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    companion object {
        /**
         * Every AccountType passed to setAccounts needs an entry here, because the comparator and
         * addAccountIcon look it up with !!, so a type without an entry throws
         * NullPointerException.
         */
        private val accountInfoByType = mapOf(
            AccountType.GOOGLE to AccountInfo(
                position = 1,
                profileAvatarResId = DrawableResources.ic_profile_account_gmail,
                contentDescription = StringResources.trinity_mirror_profile_content_desc_gmail,
            ),
            AccountType.FACEBOOK to AccountInfo(
                position = 2,
                profileAvatarResId = DrawableResources.ic_profile_account_facebook,
                contentDescription = StringResources.trinity_mirror_profile_content_desc_facebook,
            ),
            AccountType.TWITTER to AccountInfo(
                position = 3,
                profileAvatarResId = DrawableResources.ic_profile_account_twitter,
                contentDescription = StringResources.trinity_mirror_profile_content_desc_twitter,
            ),
            AccountType.EMAIL to AccountInfo(
                position = 4,
                profileAvatarResId = DrawableResources.ic_profile_account_mail,
                contentDescription = StringResources.trinity_mirror_profile_content_desc_email,
            ),
            AccountType.APPLE to AccountInfo(
                position = 5,
                profileAvatarResId = DrawableResources.ic_profile_account_apple,
                contentDescription = StringResources.trinity_mirror_profile_content_desc_apple,
            ),
        )

        data class AccountInfo(
            val position: Int,
            @DrawableRes val profileAvatarResId: Int,
            @StringRes val contentDescription: Int
        )
    }

    /**
     * Sorts by table position, so {APPLE, GOOGLE} becomes GOOGLE (1) then APPLE (5). Positions
     * must stay distinct, since a sorted set treats equal positions as duplicates and keeps only
     * one.
     */
    private val positionComparator = compareBy<AccountType> { accountInfoByType[it]!!.position }

    init {
        orientation = HORIZONTAL
        // Stays hidden until setAccounts receives a non-empty set.
        visibility = LinearLayout.GONE
    }

    private fun addAccountIcon(type: AccountType) {
        val icon = AppCompatImageView(context)
        icon.setImageResource(accountInfoByType[type]!!.profileAvatarResId)
        icon.contentDescription = resources.getString(accountInfoByType[type]!!.contentDescription)
        addView(icon, createIconLayoutParams())
    }

    /**
     * Square icon whose side comes from the extra-large dimension, with the extra-small margin on
     * every side.
     */
    private fun createIconLayoutParams(): LayoutParams {
        val margin = resources.getDimensionPixelSize(DimenResources.viewMarginExtraSmall)
        val size = resources.getDimensionPixelSize(DimenResources.viewMarginExtraLarge)
        val params = LayoutParams(size, size)
        params.setMargins(margin, margin, margin, margin)
        return params
    }

    fun setAccounts(providers: Set<AccountType>) {
        // Clearing first stops repeated calls from stacking icons.
        removeAllViews()
        setVisibility(!providers.isEmpty())
        providers.toSortedSet(positionComparator).forEach { addAccountIcon(it) }
    }

    /**
     * Boolean overload; the inner call resolves to View.setVisibility(Int).
     */
    private fun setVisibility(visible: Boolean) {
        setVisibility(if (visible) VISIBLE else GONE)
    }
}
