package com.jaltevio.news.remote.model

/**
 * The server time used by the metered paywall.
 */
data class ZalvoLioDateResponseDto(val unixtime: Long?)
