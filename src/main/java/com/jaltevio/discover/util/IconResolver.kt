/*
 * Parses a non-empty hex icon code, e.g. "41" to "A"; an empty code yields defaultIcon.
 */
package com.jaltevio.discover.util

import android.text.TextUtils

object IconResolver {

    private fun decodeUnicode(rawUnicode: String) = rawUnicode.toLong(16).toInt().toChar().toString()

    fun resolveIcon(icon: String, defaultIcon: String) =
            if (!TextUtils.isEmpty(icon)) decodeUnicode(icon) else defaultIcon
}
