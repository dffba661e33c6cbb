/*
 * Pages through a list of articles, creating a detail fragment for each position with the shared
 * topic key.
 */
package com.jaltevio.article.ui.wrapper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jaltevio.article.ui.detail.ArticleDetailFragment
import com.jaltevio.domain.model.ArticleUi

/**
 * One article page a position, over the topic's articles.
 */
class ArticleWrapperPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val topicKey: String
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private var articles: List<ArticleUi> = emptyList()

    /**
     * This only replaces the list; the caller must notify the adapter before the pager reflects
     * the change.
     */
    fun setArticles(articles: List<ArticleUi>) {
        this.articles = articles
    }

    override fun getItemCount(): Int = articles.size

    /**
     * position must be below the list size, or the lookup throws.
     */
    override fun createFragment(position: Int): Fragment =
        ArticleDetailFragment.newInstance(articles[position], topicKey)
}
