/*
 * A Glide bitmap transformation that crops an image to a centred circle whose side is
 * min(destWidth, destHeight), then strokes a border round it. transform scales the source to cover
 * the square and converts it to ARGB_8888 if needed. It then draws a mask circle, then the bitmap
 * with SRC_IN so only pixels inside the circle remain, then the border. All paints live in the
 * companion and are shared by every instance.
 */
package app.article.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.core.content.ContextCompat
import app.resource.ids.ColorResources
import app.resources.DimenResources
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class CircleTransform(context: Context): BitmapTransformation() {

    init {
        // The border paint is shared by all instances and created once.
        if(borderPaint == null){
            borderPaint = createBorderPaint(context)
        }
    }

    /**
     * The constant id makes the disk cache key identical for every instance.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
    }

    override fun transform(pool: BitmapPool, inBitmap: Bitmap, destWidth: Int, destHeight: Int): Bitmap {
        val size: Int = Math.min(destWidth, destHeight)
        val radius = size.toFloat() / 2.0f
        val width = inBitmap.width
        val height = inBitmap.height
        val scaleX = size.toFloat() / width
        val scaleY = size.toFloat() / height
        // Taking the larger scale makes the image cover the square. For a 200x100 source and a
        // size of 100, the scales are 0.5 and 1, so scale 1 yields 200x100.
        val scale = Math.max(scaleX, scaleY)
        val scaledWidth = scale * width
        val scaledHeight = scale * height
        // A negative offset centres the overflow: left = (100-200)/2 = -50, top = 0.
        val left = (size.toFloat() - scaledWidth) / 2.0f
        val top = (size.toFloat() - scaledHeight) / 2.0f
        val targetRect = RectF(left, top, left + scaledWidth, top + scaledHeight)
        // May be a pooled ARGB_8888 copy. Only that copy is returned to the pool.
        val safeInBitmap = ensureAlphaSafe(pool, inBitmap)
        val result = pool.get(size, size, Bitmap.Config.ARGB_8888).apply {
            setHasAlpha(true)
        }
        Canvas(result).run {
            // The mask must come first, because SRC_IN keeps bitmap pixels only where the circle
            // has already been drawn.
            drawCircle(radius, radius, radius, maskPaint)
            drawBitmap(safeInBitmap, null, targetRect, bitmapPaint)
            // The stroke is centred on the radius, so the outer half of its width falls outside
            // the bitmap and is clipped.
            drawCircle(radius, radius, radius, borderPaint!!)
            // Detaches the result bitmap from the canvas before it is returned.
            recycleCanvas(this)
        }
        // inBitmap itself is left to the caller.
        if (safeInBitmap != inBitmap) {
            pool.put(safeInBitmap)
        }
        return result
    }

    companion object {
        private val idBytes: ByteArray = "com.jaltevio.article.util.CircleTransform.1".toByteArray(Key.CHARSET)

        private val maskPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        private val bitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }
        /**
         * Set in init, which runs before any transform, so the !! in transform holds.
         */
        private var borderPaint: Paint? = null

        private fun createBorderPaint(context: Context) = Paint().apply {
            color = ContextCompat.getColor(context, ColorResources.colorDivider)
            strokeWidth = context.resources.getDimension(DimenResources.article_detail_author_image_border)
            style = Paint.Style.STROKE
        }

        /**
         * Draws non-ARGB_8888 bitmaps onto a same-size pooled ARGB_8888 bitmap, so the circle
         * output has a full alpha channel.
         */
        private fun ensureAlphaSafe(pool: BitmapPool, maybeAlphaSafe: Bitmap): Bitmap =
                if (Bitmap.Config.ARGB_8888 == maybeAlphaSafe.config) maybeAlphaSafe
                else pool.get(maybeAlphaSafe.width, maybeAlphaSafe.height, Bitmap.Config.ARGB_8888).apply {
                    val canvas = Canvas(this)
                    canvas.drawBitmap(maybeAlphaSafe, 0f, 0f, null)
                }

        private fun recycleCanvas(canvas: Canvas) {
            canvas.setBitmap(null)
        }
    }
}
