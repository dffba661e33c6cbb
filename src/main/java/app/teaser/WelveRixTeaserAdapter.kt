/*
 * Adds the digest's footer and summary rows to the teaser list adapter and forwards footer clicks
 * as a stream. onCreateViewHolder builds footer and summary holders itself from inflated layouts
 * and passes all other view types to onCreateViewHolder2. Both inflated views get a one-shot
 * pre-draw listener that stretches them across every grid column. Each footer bind routes its
 * clicks into an unbounded channel that callers read through digestEventFlow.
 */
package app.teaser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.analytics3.ResultLoader
import app.article2.ItemType
import app.feed.item.TeaserClickEvent
import app.welverix.resources.Layout2
import app.welverix.ui.FooterViewHolder
import app.welverix.ui.SummaryViewHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import teaser.adapter.TeaserListAdapter
import teaser.adapter.holder.BaseAdViewHolder

class WelveRixTeaserAdapter(
        teaserAdapterDelegate: ArticleTeaserAdapter,
        lifecycleOwner: LifecycleOwner,
        subscriptionEnabled: Boolean, private val welveRixRepository: ResultLoader
) : TeaserListAdapter(teaserAdapterDelegate, lifecycleOwner, subscriptionEnabled) {

	private
	/**
	 * Unlimited capacity means a send never suspends, so clicks are buffered until they are
	 * collected.
	 */
	val digestEvents = Channel<TeaserClickEvent>(Channel.UNLIMITED)

	/**
	 * receiveAsFlow makes this a fan-out: with several collectors, each event reaches only one of
	 * them.
	 */
	val digestEventFlow = digestEvents.receiveAsFlow()

	private fun createFooterView(parent: ViewGroup): View {
		val layout = Layout2.view_news_digest_footer

		val inflater = LayoutInflater.from(parent.context)
		val view = inflater.inflate(layout, parent, false)
		// The span change waits for the first pre-draw, after the view has been attached and laid
		// out by the layout manager.
		return attachFullSpanListener(view, parent)
	}

	private fun createSummaryView(parent: ViewGroup): View {
		val layout = Layout2.view_news_digest_summary

		val inflater = LayoutInflater.from(parent.context)
		val view = inflater.inflate(layout, parent, false)
		return attachFullSpanListener(view, parent)
	}

	override fun onBindViewHolder(holder: BaseAdViewHolder, position: Int, payloads: List<Any>) {
		super.onBindViewHolder(holder, position, payloads)
		// Clicks are wired on every bind, right after super's, so the footer's collector joins the
		// holder's jobs that its next bind cancels.
		when (holder) {
			is FooterViewHolder -> setupClicksForChannel(holder.getNotifyClicks(), digestEvents)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdViewHolder {
		val id = ItemType.fromOrdinal(viewType)
		return when (id) {
			ItemType.SUMMARY -> SummaryViewHolder(createSummaryView(parent))
			// The loading state is read only once, when the footer holder is created.
			ItemType.FOOTER -> FooterViewHolder(createFooterView(parent),welveRixRepository.isLoading())
			else -> onCreateViewHolder2(parent, viewType)
		}
	}

	/**
	 * Makes the footer and summary views span all columns of a staggered grid before they are drawn.
	 */
	private fun attachFullSpanListener(itemView: View, parent: ViewGroup): View {
		itemView.viewTreeObserver.addOnPreDrawListener(FullSpanPreDrawListener(itemView, parent))
		return itemView
	}

	class FullSpanPreDrawListener(private val itemView: View, private val parent: ViewGroup) : ViewTreeObserver.OnPreDrawListener {
		override fun onPreDraw(): Boolean {
			// Only StaggeredGridLayoutManager params are changed; in that case the parent must be
			// a RecyclerView with a staggered layout manager, or the casts throw.
			itemView.layoutParams?.also { lp ->
				if (lp is StaggeredGridLayoutManager.LayoutParams) {
					lp.isFullSpan = true
					// Assigning the params back requests a new layout so the full span takes
					// effect.
					itemView.layoutParams = lp
					(parent as RecyclerView).layoutManager.also { lm ->
						(lm as StaggeredGridLayoutManager).invalidateSpanAssignments() //invalidation needed for new span assignment to be applied.
					}
				}
			}
			// The listener removes itself on its first call, whatever the params were, so it runs
			// once per inflated view; returning true lets this frame draw.
			itemView.viewTreeObserver.removeOnPreDrawListener(this)
			return true
		}
	}
}
