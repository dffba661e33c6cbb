/*
 * Status and info strings, kept through code shrinking by @Keep.
 */
package com.jaltevio.texttospeech.data.model

import androidx.annotation.Keep

@Keep
data class Status(
    val status: String,
    val info: String,
)
