/*
 * Both getters cache typefaces in one map, and the icon font is stored under its file path as the
 * key. loadFontData overwrites the file and drops that entry, so the next defaultTypeface read
 * loads the new file.
 */
package app.network

import android.content.Context
import android.graphics.Typeface
import app.analytics3.FontProvider
import java.io.File

/**
 * Named fonts come from the app's assets; the default typeface is the downloaded icon font.
 */
class AppFontRepository(private val context: Context) : FontProvider {

    private val typefaces = mutableMapOf<String, Typeface>()
    private val fontFile: File get() = File(context.filesDir, "icon_font.ttf")

    override val defaultTypeface: Typeface
        get() = typefaces.getOrPut(fontFile.path) {
            // Without the file, Typeface.DEFAULT is cached under the path and kept until
            // loadFontData removes it.
            if (fontFile.exists()) Typeface.createFromFile(fontFile) else Typeface.DEFAULT
        }

    override fun getTypeface(name: String): Typeface =
        typefaces.getOrPut(name) { Typeface.createFromAsset(context.assets, "fonts/$name") }

    override fun loadFontData(data: ByteArray) {
        fontFile.writeBytes(data)
        typefaces.remove(fontFile.path)
    }
}
