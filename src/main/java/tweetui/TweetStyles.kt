/*
 * Holds the two tweet style resource ids as properties read from the article module's R class.
 */
package tweetui

import com.jaltevio.article.R

/**
 * The embedded tweet's light and dark styles.
 */
object TweetStyles {
    val tw__TweetLightStyle = R.style.tw__TweetLightStyle
    val tw__TweetDarkStyle = R.style.tw__TweetDarkStyle
}
