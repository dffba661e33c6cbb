/*
 * Shows a YouTube thumbnail as the video cover, reusing thumbnail views held in an optional
 * AdConfig cache keyed by content. On bind, a cached view is attached at once. Otherwise the plain
 * image is loaded and a new YouTubeThumbnailView is initialized with the developer key string
 * resource. On success the loader is pointed at the video id stored in the view's tag. When the
 * thumbnail loads, the loader is released and the view is cached and attached to the last bound
 * cover view, unless its activity is finishing or destroyed. setContentCache must run before bind
 * for the cache to be used.
 */
package app.cover

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.resources.IdResources
import app.resources.email.EmailResourceIds
import app.ui.extensions.applyIfBothNonNull
import app.ui.util.ContextUtils
import article.adapter.AdConfig
import article.cover.ArticleCoverView
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubeThumbnailLoader
import com.google.android.youtube.player.YouTubeThumbnailView
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.jaltevio.domain.model.Content
import imaging.ImageRatioResolver
import logging.Logger
import java.util.concurrent.TimeUnit

class YouTubeCover(
        context: Context,
        imageRatioResolver: ImageRatioResolver,
        @DrawableRes
        appIcon: Int
) : VideoCover(context, imageRatioResolver, appIcon), YouTubeThumbnailView.OnInitializedListener, YouTubeThumbnailLoader.OnThumbnailLoadedListener {

    /**
     * Set on every bindCoverImage; the load callback attaches the thumbnail to whichever cover
     * view was bound last.
     */
    private var youTubeView: ArticleCoverView? = null
    /**
     * Kept so that the load and error callbacks can release the loader.
     */
    private var thumbnailLoader: YouTubeThumbnailLoader? = null
    private var contentCache: AdConfig? = null
    /**
     * Cache config for thumbnail views, keyed by content.
     */
    private val youTubeCacheConfig: AdConfig.CacheConfig<YouTubeThumbnailView> = object : AdConfig.CacheConfig<YouTubeThumbnailView> {
        override fun createCache(): Cache<Content, YouTubeThumbnailView?> {
            // Holds at most 16 views, each evicted two minutes after its last access.
            return CacheBuilder.newBuilder().maximumSize(16).expireAfterAccess(2, TimeUnit.MINUTES).build()
        }

        override fun cacheType(): Int {
            return 2
        }

    }

    private fun initThumbnailView() {
        Logger.log("requestAsync")
        val thumbnailView = YouTubeThumbnailView(context)
        thumbnailView.id = IdResources.youtube_thumbnail_view
        thumbnailView.adjustViewBounds = true
        // The tag carries imageUrl, which this class overrides to the YouTube video id;
        // onInitializationSuccess reads it back to choose the video.
        thumbnailView.tag = imageUrl
        thumbnailView.scaleType = ImageView.ScaleType.CENTER_CROP
        val activity = thumbnailView.context
        // Initialization completes asynchronously through this object's OnInitializedListener
        // callbacks.
        thumbnailView.initialize(activity.resources.getString(EmailResourceIds.youtube_dev_key), this)
    }

    private fun bindThumbnailView(coverView: ArticleCoverView, thumbnailView: YouTubeThumbnailView) {
        Logger.log("bindThumbnailView")
        coverView.setCoverView(thumbnailView)
    }

    fun setContentCache(contentCache: AdConfig?) {
        this.contentCache = contentCache
        // Registering lets the cache set up storage for this config; with a null cache, lookups
        // return null and nothing is cached.
        contentCache?.registerCache(youTubeCacheConfig)
    }

    override fun bindCoverImage(coverView: ArticleCoverView) {
        Logger.log("setup cover image")
        youTubeView = coverView

        // Content must be non-null here, and so must its image height and width below.
        val thumbnailView = getCachedThumbnail(content!!)

        if (thumbnailView == null) {
            coverView.showCoverImage()
            // The plain image stays visible while the thumbnail view initializes and loads.
            coverView.loadImage(content!!.imageHeight!!, content!!.imageWidth!!, resolveImageStyle())
            initThumbnailView()
        } else {
            bindThumbnailView(coverView, thumbnailView)
        }
    }

    override fun onInitializationFailure(youTubeThumbnailView: YouTubeThumbnailView, youTubeInitializationResult: YouTubeInitializationResult) {
        Logger.log("Failure: " + youTubeInitializationResult.name)
    }

    override fun onInitializationSuccess(youTubeThumbnailView: YouTubeThumbnailView, youTubeThumbnailLoader: YouTubeThumbnailLoader) {
        Logger.log("Youtube.onInitializationSuccess")
        thumbnailLoader = youTubeThumbnailLoader
        youTubeThumbnailLoader.setOnThumbnailLoadedListener(this)
        // A missing tag falls back to an empty string.
        val link = youTubeThumbnailView.tag?.toString() ?: ""
        youTubeThumbnailLoader.setVideo(link)
    }

    override fun onThumbnailError(youTubeThumbnailView: YouTubeThumbnailView, errorReason: YouTubeThumbnailLoader.ErrorReason) {
        Logger.log("Thumbnail error: " + errorReason.name)
        // Nothing is bound on error, so the plain image loaded in bindCoverImage stays in place.
        thumbnailLoader?.release()
    }

    override fun onThumbnailLoaded(youTubeThumbnailView: YouTubeThumbnailView, s: String) {
        Logger.log("onThumbnailLoaded")
        thumbnailLoader?.release()
        val activity = ContextUtils.findActivityOfView(youTubeView as View)
        // Once the host activity is gone, the view is neither cached nor attached.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        // Cached under the content current when loading finishes.
        cacheThumbnail(content, youTubeThumbnailView)
        bindThumbnailView(youTubeView!!, youTubeThumbnailView)
    }

    /**
     * Does nothing unless both the content and the cache are non-null.
     */
    private fun cacheThumbnail(content: Content?, view: View) =
        (content to contentCache).applyIfBothNonNull { articleLightContent, articleAdapterContentCache ->
            articleAdapterContentCache.cacheView(youTubeCacheConfig.cacheType(), articleLightContent, view)
        }

    private fun getCachedThumbnail(content: Content): YouTubeThumbnailView? {
        return contentCache?.getCachedView(youTubeCacheConfig.cacheType(), content) as YouTubeThumbnailView?
    }

    override val imageUrl: String?
        get() = content?.youTubeVideoId

}
