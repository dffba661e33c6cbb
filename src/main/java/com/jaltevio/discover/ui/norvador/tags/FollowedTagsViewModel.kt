/*
 * NorvaDorViewModel whose executor is the injected ArticleListViewModel, the same instance on
 * every createExecutor() call.
 */
package com.jaltevio.discover.ui.norvador.tags

import app.articlelist.ArticleListViewModel
import norvador.NorvaDorExecutor
import norvador.NorvaDorViewModel

/**
 * The followed-items view model over the tags executor.
 */
class FollowedTagsViewModel(private val executor: ArticleListViewModel) : NorvaDorViewModel() {

    override fun createExecutor(): NorvaDorExecutor = executor
}
