/*
 * Shows Material tap-target prompts that point at a view, with primary and secondary text taken
 * from string resources. Both show methods build the prompt through buildPrompt and return whether
 * a prompt was actually displayed.
 */
package app.ui.util

import android.app.Activity
import android.view.View

import androidx.annotation.StringRes

import app.resource.ids.StringResources
import app.resource.ids.StyleResourceIds

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

object TapTargetPrompts {
    /**
     * Returns false without showing anything when buildPrompt yields null. showAuthorsPrompt below
     * follows the same rule.
     */
    fun showAddTopicPrompt(activity: Activity, view: View?): Boolean {
        val builder = buildPrompt(
            activity = activity,
            target = view,
            primaryText = StringResources.feature_disc_add_topic_primary_text,
            secondaryText = StringResources.feature_disc_add_topic_secondary_text
        )
        return if (builder != null) {
            builder.show()
            true
        } else {
            false
        }
    }

    fun showAuthorsPrompt(activity: Activity, authorImageView: View?): Boolean {
        val builder = buildPrompt(
            activity = activity,
            target = authorImageView,
            primaryText = StringResources.feature_disc_authors_primary_text,
            secondaryText = StringResources.feature_disc_authors_secondary_text
        )
        return if (builder != null) {
            builder.show()
            true
        } else {
            false
        }
    }

    /**
     * Builds the prompt with the app's prompt theme. create() can return null, so callers must
     * check the result before calling show().
     */
    fun buildPrompt(activity: Activity, target: View?, @StringRes primaryText: Int, @StringRes secondaryText: Int): MaterialTapTargetPrompt? =
            MaterialTapTargetPrompt.Builder(activity, StyleResourceIds.MaterialTapTargetPromptTheme)
            .setTarget(target).setPrimaryText(primaryText).setSecondaryText(secondaryText).create()
}
