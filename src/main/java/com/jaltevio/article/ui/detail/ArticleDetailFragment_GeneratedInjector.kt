/*
 * Lets a component inject the article detail fragment's fields through its single method.
 */
package com.jaltevio.article.ui.detail

interface ArticleDetailFragment_GeneratedInjector {
    fun injectArticleDetailFragment(articleDetailFragment: ArticleDetailFragment)
}
