/*
 * Builds and mutates the ordered item list for an article screen. Index 0 always holds a lead
 * item, followed by a loading placeholder, web content, or the article body with optional
 * text-to-speech, a fixed-position advert and trailing items. Adverts are placed after the nth
 * paragraph, but only ahead of insertionStartIndex, which marks where the trailing items begin and
 * moves down as adverts go in. Callers fill the list with replaceContents, then insert adverts and
 * append Taboola items. The advert getters return the stored positions only once isLoaded is true.
 */
package article.feed

import app.article.ContentType
import com.jaltevio.article.fragment.adapter.content.ArticleContentBannerAdvert
import com.jaltevio.article.fragment.adapter.content.ArticleContentExtraMpuAdvert
import com.jaltevio.article.fragment.adapter.content.ArticleContentMpuAdvert
import com.jaltevio.article.fragment.adapter.content.ArticleContentMelsadexAdvert
import com.jaltevio.article.fragment.adapter.content.ArticleLeadContent
import com.jaltevio.article.fragment.adapter.content.ArticleWebContent
import com.jaltevio.article.fragment.adapter.content.BottomSpacingContent
import com.jaltevio.article.fragment.adapter.content.CommentCountContent
import com.jaltevio.article.fragment.adapter.content.ImageCreditContent
import com.jaltevio.article.fragment.adapter.content.LastParagraphSpacingContent
import com.jaltevio.article.fragment.adapter.content.LoadingContent
import com.jaltevio.article.fragment.adapter.content.MoreTagsContent
import com.jaltevio.article.fragment.adapter.content.TaboolaFeedItemContent
import com.jaltevio.article.fragment.adapter.content.TextToSpeechContent
import com.jaltevio.domain.model.Content

class ArticleFeedBuilder(
    private val commentsEnabled: Boolean,
    private val melsadexEnabled: Boolean,
    private val subscriptionEnabled: Boolean,
    private val subscriptionActive: Boolean,
    private val isNotLiveArticle: Boolean,
) {
    /**
     * Index of the first trailing item, set by addTrailingContent; while null, insertAdvert
     * refuses every advert.
     */
    private var insertionStartIndex: Int? = null
    /**
     * Positions returned by insertAdvert, so -1 is stored when an insertion was refused.
     */
    private var mpuIndex: Int? = null
    private var extraMpuIndex: Int? = null
    private var bannerIndex: Int? = null

    /**
     * Replaced with a new list, not cleared, by addLeadContent, showWebContent and
     * replaceContents.
     */
    private var contents: MutableList<Content> = ArrayList<Content>()

    /**
     * The builder starts as lead plus loading placeholder, so isLoaded is false and isLoading is
     * true.
     */
    init {
        addLeadContent()
    }

    private fun addTrailingContent(content: Content) {

        // Recorded before the image credit, so the credit counts as trailing and adverts stay
        // above it.
        insertionStartIndex = contents.size
        addImageCredit(content)

        if (commentsEnabled)
            contents.add(CommentCountContent())

        contents.add(MoreTagsContent())
        contents.add(LastParagraphSpacingContent())
        contents.add(BottomSpacingContent())
    }

    private fun addImageCredit(content: Content) {
        val contentType = content.type
        val contentCredit = content.credit

        // A credit is added only for an image-type item with a non-null, non-empty credit.
        if (ContentType.IMAGE.matchesType(contentType) && contentCredit?.isNotEmpty() == true) {
            contents.add(ImageCreditContent.create(contentCredit))
        }
    }

    private fun insertMelsadexAdvert() {
        if (subscriptionActive && subscriptionEnabled)
            return

        // Fixed slot 3, after the lead and the first two following items; skipped with fewer than
        // three items, because add(3) needs size >= 3.
        if (melsadexEnabled && contents.size >= 3) {
            contents.add(3, ArticleContentMelsadexAdvert())
        }
    }

    private fun findParagraphIndex(
        indexContent: List<Content>,
        defaultValue: Int,
        nthParagraphIndex: Int
    ): Int {
        // Index 0 is excluded, so the lead never counts as a paragraph.
        val paragraphs = indexContent
            .filterIndexed { index, content ->
                0 < index && content.isParagraph
            }
        // The paragraph number is 1-based, so 0 or a number past the paragraph count gives null;
        // for [lead, P, image, P, P], n = 3 finds index 4.
        val paragraph = paragraphs.getOrNull(nthParagraphIndex - 1)
        // indexOf returns the first equal element, so among equal items the earliest position
        // wins.
        val index: Int = paragraph?.run(indexContent::indexOf) ?: -1

        return if (index > -1) index else defaultValue
    }

    private fun insertAdvert(requestedPosition: Int, advert: Content): Int {
        val insertionStartIndex = insertionStartIndex ?: return -1

        // The +1 places the advert after the paragraph; with too few paragraphs the default gives
        // insertionStartIndex + 1, which the next check rejects.
        val index: Int =
            findParagraphIndex(contents, insertionStartIndex, requestedPosition) + 1

        // Keeps adverts out of the trailing region and off the end of the list.
        if (index >= contents.size || index >= insertionStartIndex)
            return -1

        contents.add(index, advert)
        // The trailing content moves down by the inserted advert
        this.insertionStartIndex = insertionStartIndex + 1

        return index
    }

    private fun addLeadContent() {
        // In init the list is empty, so a default lead is made; later calls wrap the current first
        // item.
        val leadContent: ArticleLeadContent = createLead(contents)

        contents = ArrayList(2)

        contents.add(0, leadContent)
        contents.add(1, LoadingContent())
    }

    /**
     * Appends only when the list ends with BottomSpacingContent, keeps that spacing last, and
     * rejects an item already present by equality.
     */
    fun appendTaboolaItem(item: TaboolaFeedItemContent): Boolean {
        val lastContent = contents.lastOrNull()

        if (lastContent is BottomSpacingContent && !contents.contains(item)) {
            contents.removeLast()
            contents.add(item)
            contents.add(BottomSpacingContent())

            return true
        }

        return false
    }

    fun getBannerContent(): Content? {
        // Unlike the MPU getters, this also checks that the stored slot still holds a banner
        // advert.
        return bannerIndex
            ?.takeIf { isLoaded() }
            ?.let { index ->
                getContentAt(index).takeIf { it is ArticleContentBannerAdvert }
            }
    }

    fun getExtraMpuContent(): Content? {
        return extraMpuIndex?.takeIf { isLoaded() }?.run(::getContentAt)
    }

    fun getMpuContent(): Content? {
        return mpuIndex?.takeIf { isLoaded() }?.run(::getContentAt)
    }

    // Counts the items that are not Taboola feed items
    fun countTaboolaItems(): Int {
        return contents.filter { it !is TaboolaFeedItemContent }.size
    }

    fun insertBannerAdvert(): Int {
        if (subscriptionActive && subscriptionEnabled) {
            return -1
        }

        // The requested paragraph numbers are 10 for the banner, 7 for the extra MPU and 3 for the
        // MPU.
        bannerIndex = insertAdvert(10, ArticleContentBannerAdvert())

        return bannerIndex ?: -1
    }

    fun insertExtraMpuAdvert(): Int {
        if (subscriptionActive && subscriptionEnabled) {
            return -1
        }

        extraMpuIndex = insertAdvert(7, ArticleContentExtraMpuAdvert())

        return extraMpuIndex ?: -1
    }

    fun insertMpuAdvert(): Int {
        if (subscriptionActive && subscriptionEnabled) {
            return -1
        }

        mpuIndex = insertAdvert(3, ArticleContentMpuAdvert())

        return mpuIndex ?: -1
    }

    fun reset() = addLeadContent()

    fun isLoaded(): Boolean {
        // Slot 1 holds LoadingContent after addLeadContent; body or web content replacing it
        // counts as loaded.
        return contents.size >= (1 + 1) && contents[1] !is LoadingContent
    }

    fun isLoading(): Boolean {
        return contents.lastOrNull() is LoadingContent
    }

    /**
     * The first element of newContents only seeds the lead and the rest is copied, so subList(1,
     * size) needs at least one element.
     */
    fun replaceContents(newContents: List<Content>, skipTrailing: Boolean) {
        contents = ArrayList()

        val leadContent = createLead(newContents)
        contents.add(0, leadContent)

        // The text-to-speech item takes slot 1 only for subscription-enabled, non-live articles,
        // pushing the body down by one.
        if (subscriptionEnabled && isNotLiveArticle) {
            contents.add(1, createTextToSpeechContent())
            contents.addAll(2, newContents.subList(1, newContents.size))
        } else {
            contents.addAll(1, newContents.subList(1, newContents.size))
        }

        // Runs before the trailing items are added, so insertionStartIndex already includes this
        // advert.
        insertMelsadexAdvert()

        if (!skipTrailing) {
            addTrailingContent(leadContent)
        } else {
            // Without trailing items, insertionStartIndex is not updated here.
            contents.add(BottomSpacingContent())
        }
    }

    /**
     * The body is dropped for a single web item, which makes isLoaded true.
     */
    fun showWebContent() {
        val leadContent = createLead(contents)
        contents = ArrayList(2)

        contents.add(leadContent)
        contents.add(ArticleWebContent())
    }

    private val Content.isParagraph: Boolean
        get() = ContentType.PARAGRAPH.matchesType(type)

    /**
     * Throws for an out-of-range position.
     */
    fun getContentAt(position: Int): Content = contents[position]
    fun getContentCount() = contents.size

    companion object Factory {
        private fun createLead(contentList: List<Content>?): ArticleLeadContent {
            // A null or empty list yields a default lead.
            val firstContent = contentList?.firstOrNull()
            return if (firstContent != null) ArticleLeadContent(firstContent) else ArticleLeadContent()
        }

        private fun createTextToSpeechContent() = TextToSpeechContent()
    }
}
