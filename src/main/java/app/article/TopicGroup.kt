/*
 * Holds a named group of topics under its key.
 */
package app.article

import com.jaltevio.domain.model.Topic

data class TopicGroup(val key: String, val name: String, val topics: List<Topic>)
