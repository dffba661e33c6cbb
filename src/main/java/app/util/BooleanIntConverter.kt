package app.util

import utils.toInt

object BooleanIntConverter {
    fun toInt(isSponsored: Boolean): Int = isSponsored.toInt()
}
