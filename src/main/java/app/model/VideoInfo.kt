/*
 * aspect_ratio holds the ratio as a list of integers. Each variant's bitrate, type and url may be
 * null.
 */
package app.model

/**
 * A tweet video's length, variants and aspect ratio.
 */
class VideoInfo(val duration_millis: Long, val variants: List<VideoVariant>, val aspect_ratio: List<Int>) {
    class VideoVariant(val bitrate: Int?, val content_type: String?, val url: String?)
}
