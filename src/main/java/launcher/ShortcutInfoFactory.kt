/*
 * Builds launcher shortcuts from the topic repository. Each non-podcast topic gets an intent that
 * reopens the main class on that topic and an icon rendered on the fly into a bitmap.
 */
package launcher

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.analytics3.FontProvider
import app.analytics3.TopicRepository
import app.resources.shortcut.Shortcut
import app.resources.shortcut.ShortcutRepository
import com.jaltevio.discover.util.IconResolver

/**
 * One shortcut per selected topic, opening [mainActivityClass] on it; the icon is the topic's
 * glyph drawn in the icon font.
 */
class ShortcutInfoFactory(
    private val context: Context,
    private val fontProvider: FontProvider,
    private val topicRepository: TopicRepository,
    private val mainActivityClass: Class<*>,
) : ShortcutRepository {

    /**
     * Podcast topics are skipped. The topic key is both the shortcut id and the "topicKey" extra.
     * The name's first character goes to the resolver as fallback text, and an empty name gives an
     * empty string.
     */
    override suspend fun getShortcuts(): List<Shortcut> =
        topicRepository.getAllTopics().filterNot { it.isPodcast }.map { topic ->
            Shortcut(
                id = topic.key,
                name = topic.name,
                icon = Shortcut.ShortcutIcon.Bitmap(drawGlyph(IconResolver.resolveIcon(topic.icon, topic.name.take(1)))),
                intent = Intent(context, mainActivityClass)
                    .putExtra("topicKey", topic.key)
                    .putExtra("activityTitle", topic.name),
            )
        }

    private fun drawGlyph(glyph: String): Bitmap {
        // Converts dp to pixels: 48 dp at density 2.0 gives a 96 by 96 px bitmap, and the text is
        // 60% of that, 57.6 px.
        val size = (ICON_SIZE_DP * context.resources.displayMetrics.density).toInt()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = fontProvider.defaultTypeface
            textSize = size * 0.6f
            textAlign = Paint.Align.CENTER
            color = Color.DKGRAY
        }
        return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also {
            // Centres the glyph vertically. Ascent is negative, so subtracting half of descent
            // plus ascent moves the baseline below the midpoint by half the text height.
            Canvas(it).drawText(glyph, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }

    private companion object {
        const val ICON_SIZE_DP = 48
    }
}
