/*
 * Builds an exception message from the topic, the article id and the content's identifying fields;
 * a null content prints null for each field.
 */
package app.article4

import com.jaltevio.domain.model.Content

class ArticleContentException(
    topic: String?,
    articleId: String?,
    content: Content?
) : Exception(
    "topicKey=$topic, articleId=$articleId, " +
            "Content: " +
            "tableId=${content?.tableId}, generatedId=${content?.generatedId}, " +
            "type=${content?.type}, subType=${content?.subType}"
)
