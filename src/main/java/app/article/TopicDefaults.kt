/*
 * Builds Topic values of the Article type with only the key and name filled in. Every other field
 * is blank, false or zero.
 */
package app.article

import com.jaltevio.domain.model.Topic

object TopicDefaults {
    /**
     * Created once; getDefaultTopic returns this same instance on every call.
     */
    private val DEFAULT_TOPIC = createTopic(key = "unknown")

    fun getDefaultTopic(): Topic = DEFAULT_TOPIC

    fun createTopic(
        key: String,
        name: String = key,
    ): Topic {
        return Topic(
            key,
            name,
            Topic.Type.Article,
            false,
            false,
            false,
            0,
            "",
            Topic.Ads("", ""),
            "",
            "",
            false,
            0L,
            false,
        )
    }
}
