/*
 * Decides how the factbox card looks: a background colour chosen from the article's style name,
 * and a shape with three rounded corners and a cut top-right corner.
 */
package app.article.holder

import android.content.Context
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import app.colorway.theme.ColorwayResolver
import com.jaltevio.domain.model.ArticleUi

class ArticleStyler {

    /**
     * A null articleStyle is passed on as an empty style name.
     */
    fun getColor(articleUi: ArticleUi, context: Context): Int {
        return ColorwayResolver(articleUi.articleStyle.orEmpty()).getBackgroundColor(context)
    }

    /**
     * Both radii are in pixels as the caller gives them.
     */
    fun createShapeModel(roundedRadius: Float, cutRadius: Float): ShapeAppearanceModel {
        return ShapeAppearanceModel.Builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, roundedRadius)
            .setBottomLeftCorner(CornerFamily.ROUNDED, roundedRadius)
            .setBottomRightCorner(CornerFamily.ROUNDED, roundedRadius)
            .setTopRightCorner(CornerFamily.CUT, cutRadius)
            .build()
    }
}
