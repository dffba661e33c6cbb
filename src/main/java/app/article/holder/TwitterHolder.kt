/*
 * Renders one tweet per item into a LinearLayout container. bindContent parses the content's tweet
 * JSON and skips rebuilding when the shown TweetItemView already has the same id. Otherwise it
 * replaces the container's views with a new TweetItemView styled for the current light or dark
 * mode, or with an error tweet when parsing yields nothing.
 */
package app.article.holder

import android.content.res.Resources
import android.widget.LinearLayout
import app.model.Tweet
import app.resources.StringResources2 as StringResources
import app.tweet.TweetParser
import app.util4.FeatureGate
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.social.view.twitter.TweetItemView
import display.ScreenUtils
import logging.Logger
import tweetui.TweetStyles

class TwitterHolder(
    twitterContainer: LinearLayout?,
    private val twitterMapper: TweetParser,
    private val networkChecker: FeatureGate
) : ArticleContentHolder(twitterContainer) {

    private fun buildErrorTweet(resources: Resources): Tweet {
        // The feature gate picks the message: enabled gives the not-available text, and disabled
        // gives the no-network text.
        val error = if (networkChecker.isEnabled()) {
            resources.getString(StringResources.error_tweet_not_available)
        } else {
            resources.getString(StringResources.error_tweet_no_network)
        }
        return Tweet(text = error)
    }

    private fun createTweetView(tweet: Tweet): TweetItemView {
        val tweetStyle = getTweetStyle()
        return TweetItemView(itemView.context, tweet, tweetStyle).apply {
            setTweetActionsEnabled(false)
        }
    }

    private fun showTweet(tweet: Tweet) {
        val tweetView = createTweetView(tweet)
        container.removeAllViews()
        container.addView(tweetView)
    }

    /**
     * Recomputed on each access by casting itemView, which must be the LinearLayout passed to the
     * constructor.
     */
    private val container: LinearLayout
        get() = itemView as LinearLayout

    private fun getTweetStyle(): Int {
        return if (ScreenUtils.isDarkMode(itemView.context))
            TweetStyles.tw__TweetDarkStyle
        else
            TweetStyles.tw__TweetLightStyle
    }

    private fun isTweetShown(tweetId: Long?): Boolean {
        // Only the first child is checked. For example, a shown tweet with id 42 and a newly
        // parsed id of 42 returns true, while a child that is not a TweetItemView returns false.
        return (container.getChildAt(0) as? TweetItemView)?.let { it.tweetId == tweetId } ?: false
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        val providedTweet = content.tweetJson?.let { twitterMapper.parseTweet(it) }
        if (isTweetShown(providedTweet?.id)) {
            return
        }

        if (providedTweet != null) {
            Logger.info("Tweet loaded: %s", providedTweet)
            showTweet(providedTweet)
        } else {
            Logger.error("impossible to load tweet: %s", null)
            showTweet(buildErrorTweet(itemView.context.resources))
        }
    }
}
