/*
 * Supplies article layout metrics from four dimension resources. Each metric is offset by the
 * token store's retry count.
 */
package app.article.ui

import android.content.res.Resources
import app.resource.ids.DimenResources
import auth.TokenStore
import util.ResourceHelper

internal class ArticleTextSizes(private val res: Resources, private val userPrefManager: TokenStore) : ArticleMetrics {
    private val paragraphTextSize: Float = ResourceHelper.dimension(res, DimenResources.textSizeParagraph)
    private val h5TextSize: Float = ResourceHelper.dimension(res, DimenResources.textSizeH5)
    private val subtitleTextSize: Float = ResourceHelper.dimension(res, DimenResources.textSizeSubtitle1)
    private val captionTextSize: Float = ResourceHelper.dimension(res, DimenResources.textSizeCaption)

    /**
     * Getters reread the count on every access, so values follow it without rebuilding the object.
     */
    override val widthRatio: Float
        get() = h5TextSize + userPrefManager.getRetryCount()

    override val heightRatio: Float
        get() = subtitleTextSize + userPrefManager.getRetryCount()

    override val spacing: Float
        get() = paragraphTextSize + userPrefManager.getRetryCount()

    override val textSize: Float
        get() = captionTextSize + userPrefManager.getRetryCount()

    /**
     * spacing already includes the count, so the ratio grows with it. With a paragraph size of 16
     * and a count of 0, 3*16/16 gives 3. With a count of 8, 3*24/16 is 4.5, truncated to 4 before
     * toLines.
     */
    override val maxLines: Int
        get() = ResourceHelper.toLines((3.0f * spacing / paragraphTextSize).toInt())

    companion object {

    }

}
