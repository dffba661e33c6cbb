/*
 * Thin wrappers: dimension returns the resource dimension scaled to pixels, and toLines returns
 * its argument unchanged.
 */
package util

import android.content.res.Resources

object ResourceHelper {
    fun dimension(res: Resources, id: Int): Float = res.getDimension(id)

    fun toLines(lines: Int): Int = lines
}
