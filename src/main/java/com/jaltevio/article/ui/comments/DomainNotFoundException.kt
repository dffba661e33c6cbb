/*
 * Exception whose message names the article url that yielded no domain.
 */
package com.jaltevio.article.ui.comments

class DomainNotFoundException(articleUrl: String):
    Exception("Unable to find domain from article url: $articleUrl")
