/*
 * Turns a Content made with ArticleBuilder into an image-credit item. Because the constructor is
 * private, create is the only way to make one. It sets the content type and the table id to the
 * same string, leaves the text empty and stores the credit.
 */
package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content
import app.article.ArticleBuilder

class ImageCreditContent private constructor(content: Content) : Content(content) {
    companion object {
        fun create(creditText: String): ImageCreditContent {
            return ImageCreditContent(
                ArticleBuilder()
                    .setContentType("article-detail-image-credit")
                    .setTableId("article-detail-image-credit")
                    .setText("")
                    .setImageCredit(creditText)
                    .build()
            )
        }
    }
}
