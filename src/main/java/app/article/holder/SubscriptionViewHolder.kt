/*
 * Shows a subscribe button whose visibility follows the constructor flag, and reports taps as a
 * SubscriptionTriggerClickedEvent with the AD_FREE trigger through the inherited clicks stream.
 * The click listener is attached once at construction, so a recycled holder keeps it.
 */
package app.article.holder

import android.annotation.SuppressLint
import android.view.View
import app.resources.IdResources
import app.article4.ArticleEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.util.SubscriptionTrigger

class SubscriptionViewHolder(view: View, private val subscriptionEnabled: Boolean) : ArticleViewHolder(view) {

    private val subscribeButton = itemView.findViewById<View>(IdResources.btnSubscription)

    private fun setButtonVisible(visible: Boolean) {
        if (visible) {
            subscribeButton.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the button's space in the layout, so the row height does not change
            // when subscriptions are off.
            subscribeButton.visibility = View.INVISIBLE
        }
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        setButtonVisible(subscriptionEnabled)
    }

    @SuppressLint("CheckResult")
    private fun setupClickListener() {
        subscribeButton.setOnClickListener { onSubscribeClicked()}
    }

    private fun onSubscribeClicked() {
        this.clicks.onNext(ArticleEvent.SubscriptionTriggerClickedEvent(SubscriptionTrigger.AD_FREE))
    }

    /**
     * This runs after subscribeButton is assigned, because Kotlin runs initializers in declaration
     * order.
     */
    init {
        setupClickListener()
    }

}
