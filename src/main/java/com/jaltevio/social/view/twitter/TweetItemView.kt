/*
 * Builds its text views once at construction, in a context themed with the given style.
 */
package com.jaltevio.social.view.twitter

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import app.model.Tweet

/**
 * An embedded tweet: its author and text, in the given tweet style.
 */
class TweetItemView(context: Context, tweet: Tweet, @StyleRes style: Int) :
    LinearLayout(ContextThemeWrapper(context, style)) {

    /**
     * Copied at construction; may be null.
     */
    val tweetId: Long? = tweet.id

    private var actionsEnabled = true

    init {
        orientation = VERTICAL
        // The author line is added only when both user and name are non-null.
        tweet.user?.name?.let { name ->
            addView(TextView(getContext()).apply { text = name })
        }
        addView(TextView(getContext()).apply { text = tweet.text })
    }

    fun setTweetActionsEnabled(enabled: Boolean) {
        actionsEnabled = enabled
        // Clickability follows the flag from the first call; before any call it keeps the layout's
        // default.
        isClickable = enabled
    }
}
