/*
 * NorvaDorViewModel whose executor is the constructor's ArticleListInteractor, the same instance
 * on every createExecutor() call.
 */
package com.jaltevio.discover.ui.norvador.authors

import app.author.holder.ArticleListInteractor
import norvador.NorvaDorExecutor
import norvador.NorvaDorViewModel

/**
 * The followed-items view model over the authors executor.
 */
class FollowedAuthorsViewModel(private val executor: ArticleListInteractor) : NorvaDorViewModel() {

    override fun createExecutor(): NorvaDorExecutor = executor
}
