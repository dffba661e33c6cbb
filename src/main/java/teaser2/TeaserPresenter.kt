/*
 * Computes the lock flag from the article's walls and the session and subscription state, then
 * passes the mapped model to the view.
 */
package teaser2

import auth.SessionManager2
import com.jaltevio.domain.model.ArticleUi
import subscription.SubscriptionRepository

/**
 * Binds a puzzle article to its teaser; the lock shows while the puzzle's registration wall or
 * subscription would stop the user.
 */
class TeaserPresenter(
    private val view: TeaserView2,
    private val mapper: TeaserModelMapper,
    private val loginRepository: SessionManager2?,
    private val subscriptionRepository: SubscriptionRepository,
) {
    fun bind(articleUi: ArticleUi) {
        // A null session manager counts as logged out: an article with registrationWall true and
        // no manager gives isLocked true, even for a subscribed user.
        val isLocked = (articleUi.registrationWall && loginRepository?.isLoggedIn() != true) ||
            (articleUi.subscriptionRequired && !subscriptionRepository.isSubscribed())
        view.bind(mapper.map(articleUi, isLocked))
    }
}
