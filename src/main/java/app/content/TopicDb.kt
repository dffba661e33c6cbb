/*
 * Holds one topic's settings as read-only properties. Equality and hash code depend only on key,
 * so two topics with the same key but different names or flags are equal and collide in sets and
 * maps. toString lists every property for logging.
 */
package app.content

class TopicDb(
    val key: String,
    val name: String,
    val type: String,
    val restUrl: String,
    val category: String,
    val count: Int,
    val iconText: String?,
    val eTag: String?,
    val adId: String,
    val videoAdId: String,
    val userSelected: Boolean,
    val selectable: Boolean,
    val deprecated: Boolean,
    val defaultSelection: Boolean,
    val subscriptionRequired: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val topicDb = other as TopicDb
        // Only key is compared, and hashCode below hashes the same field, so equal topics always
        // share a hash code.
        return key == topicDb.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return "TopicDb{" +
            "key='" + key + '\'' +
            ", name='" + name + '\'' +
            ", type='" + type + '\'' +
            ", restUrl='" + restUrl + '\'' +
            ", category='" + category + '\'' +
            ", count=" + count +
            ", iconText='" + iconText + '\'' +
            ", eTag='" + eTag + '\'' +
            ", adId='" + adId + '\'' +
            ", videoAdId='" + videoAdId + '\'' +
            ", userSelected=" + userSelected +
            ", selectable=" + selectable +
            ", deprecated=" + deprecated +
            ", defaultSelection=" + defaultSelection +
            ", subscriptionRequired=" + subscriptionRequired +
            '}'.toString()
    }

    companion object
}
