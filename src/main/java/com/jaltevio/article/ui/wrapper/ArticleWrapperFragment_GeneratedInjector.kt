/*
 * Lets a component inject the wrapper fragment's fields through its single method.
 */
package com.jaltevio.article.ui.wrapper

interface ArticleWrapperFragment_GeneratedInjector {
    fun injectArticleWrapperFragment(articleWrapperFragment: ArticleWrapperFragment)
}
