/*
 * Builds an analytics parameter Bundle by copying a Bundle supplied by the caller, then adding
 * string entries whose values are cut to at most 100 characters. Keys given to putValue are also
 * cut, to 40 characters. The named setters write fixed keys and sanitize only the value. Other
 * analytics classes call the companion's sanitize functions directly.
 */
package app.analytics

import android.os.Bundle

class AnalyticsParams(baseData: Bundle) {

    /**
     * The copy means later puts leave the caller's Bundle unchanged. Entries from the base Bundle
     * stay unless a setter writes the same key.
     */
    val data: Bundle = Bundle(baseData)

    companion object {
        // Null or empty input becomes the placeholder "NOT-SET-IN-APP", so every stored value is
        // non-empty. Longer text is cut to its first maxLength characters; for example, a
        // 120-character value with maxLength 100 keeps only its first 100 characters.
        private fun truncate(input: String?, maxLength: Int): String {
            var result = input
            result = if ((result != null) && result.isNotEmpty()) {
                if (result.length > maxLength) result.substring(0, maxLength) else result
            } else {
                "NOT-SET-IN-APP"
            }
            return result
        }
        fun sanitizeKey(key: String?): String =
                truncate(key, 40)
        fun sanitizeValue(value: String?): String =
                truncate(value, 100)
    }

    /**
     * A 45-character key is stored under its first 40 characters. Two keys that share those 40
     * characters therefore overwrite each other.
     */
    fun putValue(key: String, value: String?) =
            data.putString(sanitizeKey(key), sanitizeValue(value))

    /**
     * The fixed-name setters below use this, since their keys are constants and need no
     * truncation.
     */
    private fun putSanitized(key: String, value: String?) =
            data.putString(key, sanitizeValue(value))

    fun setArticleId(value: String?) =
            putSanitized("articleId", value)
    fun setArticleViewMode(value: String?) =
            putSanitized("articleViewMode", value)
    fun setAuthorName(value: String?) =
            putSanitized("authorName", value)
    fun setHeadline(value: String?) =
            putSanitized("headline", value)
    fun setInAppBrowserLaunch(value: String?) =
            putSanitized("inAppBrowserLaunch", value)
    fun setObjectType(value: String?) =
            putSanitized("objectType", value)
    fun setPageName(value: String?) =
            putSanitized("pageName", value)
    fun setPlayerPlacement(value: String?) =
            putSanitized("playerPlacement", value)
    fun setPrimaryTag(value: String?) =
            putSanitized("primaryTag", value)
    fun setPublishDate(value: String?) =
            putSanitized("publishDate", value)
    fun setSection(value: String?) =
            putSanitized("section", value)
    fun setVideoAdStart(value: String?) =
            putSanitized("videoAdStart", value)
    fun setVideoContentComplete(value: String?) =
            putSanitized("videoContentComplete", value)
    fun setVideoContentDuration(value: String?) =
            putSanitized("videoContentDuration", value)
    fun setVideoContentStart(value: String?) =
            putSanitized("videoContentStart", value)
    fun setVideoDuration(value: String?) =
            putSanitized("videoDuration", value)
    fun setVideoError(value: String?) =
            putSanitized("videoError", value)
    fun setVideoErrorMessage(value: String?) =
            putSanitized("videoErrorMessage", value)
    fun setVideoId(value: String?) =
            putSanitized("videoId", value)
    fun setVideoInitate(value: String?) =
            putSanitized("videoInitate", value)
    fun setVideoInitiateMethod(value: String?) =
            putSanitized("videoInitiateMethod", value)
    fun setVideoLoad(value: String?) =
            putSanitized("videoLoad", value)
    fun setVideoPlayer(value: String?) =
            putSanitized("videoPlayer", value)
    fun setVideoTitle(value: String?) =
            putSanitized("videoTitle", value)
    fun setAllTags(value: String?) =
            putSanitized("allTags", value)
}
