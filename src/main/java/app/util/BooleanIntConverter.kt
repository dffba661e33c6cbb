/*
 * Converts between Boolean and Int through the utils extensions; toInt and convert do the same
 * thing.
 */
package app.util

import utils.toBoolean
import utils.toInt

object BooleanIntConverter {
    fun toInt(isSponsored: Boolean): Int = isSponsored.toInt()
    fun convert(value: Boolean): Int = value.toInt()
    fun toBoolean(value: Int): Boolean = value.toBoolean()
}
