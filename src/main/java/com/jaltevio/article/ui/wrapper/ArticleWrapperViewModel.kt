/*
 * Builds the article wrapper MVI store from navigation arguments and earlier saved values in
 * SavedStateHandle, then connects that store to the fragment. The init block reads the arguments
 * and creates the store through ArticleWrapperFactory. It then assigns the pager position and
 * text-resize flag through their setters so both values persist. Call onViewCreated each time the
 * fragment view is created: it binds store states and labels to the view, and it feeds view events
 * into the store after StateMapper translates them through MappedStateFlow and FlowMapCollector.
 * onCleared disposes the store.
 */
package com.jaltevio.article.ui.wrapper

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.domain.model.ArticleUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * ViewModel for the article wrapper screen. It creates the article wrapper store from the
 * arguments kept in SavedStateHandle and binds that store to the fragment's lifecycle.
 */
class ArticleWrapperViewModel(
    articleWrapperExecutor: ArticleWrapperExecutor,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Created once in init and shared by every later binding; disposed only in onCleared.
     */
    private val model: ArticleWrapperContract

    // These two properties are stored in SavedStateHandle for state restoration

    var pagerPosition: Int? = null
        set(position) {
            field = position
            // This key is the one init checks first, so after process death the last saved
            // position takes priority over the teaser argument.
            savedStateHandle["article_pager_position"] = position
        }

    var showingTextResize: Boolean = false
        set(value) {
            field = value
            // Same key that init reads to decide whether the store starts with the text-resize
            // scrim showing.
            savedStateHandle["is_showing_text_resize"] = value
        }

    // Maps view events to store events
    private val stateMapper: (ArticleWrapperEvent) -> ArticleWrapperContract.Event =
        StateMapper

    /**
     * Cold adapter: nothing is mapped until the binder collects it, and each collection wraps the
     * downstream collector in a FlowMapCollector.
     */
    private class MappedStateFlow(
        private val flow: Flow<ArticleWrapperEvent>,
        private val model: ArticleWrapperViewModel
    ) : Flow<ArticleWrapperContract.Event> {
        override suspend fun collect(
            collector: FlowCollector<ArticleWrapperContract.Event>
        ) {
            flow.collect(
                FlowMapCollector(
                    collector = collector,
                    model = model
                )
            )
        }
    }

    private class FlowMapCollector(
        private val collector: FlowCollector<ArticleWrapperContract.Event>,
        private val model: ArticleWrapperViewModel
    ) : FlowCollector<ArticleWrapperEvent> {
        override suspend fun emit(value: ArticleWrapperEvent) {
            // Each view event becomes exactly one store event, in order; because emit suspends, a
            // slow downstream collector also slows collection of the view events.
            collector.emit(model.stateMapper(value))
        }
    }

    init {
        val factory = ArticleWrapperFactory(
            storeFactory = DefaultStoreFactory(),
            articleWrapperExecutor = articleWrapperExecutor
        )

        // Read the screen arguments from SavedStateHandle
        val articleId: String? = savedStateHandle["articleId"]
        val articleUi = savedStateHandle.get<ArticleUi?>(ARGS_ARTICLE_UI_KEY)
        // Missing topic values become empty strings rather than null.
        val topicKey = savedStateHandle.get<String?>("topicKey") ?: ""
        val topicName = savedStateHandle.get<String?>("topicName") ?: ""
        // A saved pager position wins over the teaser argument, and with neither the pager starts
        // at 0. Example: teaserPosition 3 with a saved position of 5 gives 5.
        val teaserPosition: Int = savedStateHandle.get<Int?>(KEY_ARTICLE_PAGER_POSITION)
            ?: savedStateHandle.get<Int?>(KEY_TEASER_POSITION) ?: 0
        val shouldShowTextResizeScrim = savedStateHandle.get<Boolean?>(KEY_SHOWING_TEXT_RESIZE) ?: false

        model = factory.createStore(
            articleId = articleId,
            articleUi = articleUi,
            topicKey = topicKey,
            topicName = topicName,
            initialPosition = teaserPosition,
            isShowingTextResize = shouldShowTextResizeScrim
        )

        // Re-apply the restored values so they are written back to SavedStateHandle
        pagerPosition = savedStateHandle.get<Int>(KEY_ARTICLE_PAGER_POSITION) ?: teaserPosition
        // Assigning through the setters writes both values to SavedStateHandle even on first
        // launch. pagerPosition ends equal to teaserPosition, because init already read the saved
        // key first.
        showingTextResize = savedStateHandle.get<Boolean>(KEY_SHOWING_TEXT_RESIZE) ?: false
    }

    fun onViewCreated(
        view: ArticleWrapperFragment,
        lifecycle: Lifecycle
    ) {
        // CREATE_DESTROY starts these bindings at the lifecycle's create and stops them at
        // destroy, so a recreated view gets fresh bindings to the same store.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            model.states bindTo view
            model.labels bindTo { view.handleViewEffect(it) }

            val mappedStates = MappedStateFlow(
                flow = view.events,
                model = this@ArticleWrapperViewModel
            )
            mappedStates bindTo model
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here rather than at view destroy keeps store state across configuration
        // changes.
        model.dispose()
    }

    companion object {
        /**
         * The pager and text-resize keys repeat the string literals used in the setters; both must
         * stay equal for restoration to work.
         */
        private const val ARGS_ARTICLE_UI_KEY = "articleUi"
        private const val KEY_ARTICLE_PAGER_POSITION = "article_pager_position"
        private const val KEY_TEASER_POSITION = "teaserPosition"
        private const val KEY_SHOWING_TEXT_RESIZE = "is_showing_text_resize"
    }
}
