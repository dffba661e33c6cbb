/*
 * Helpers for a feed's popular-tags section. getPopularTag takes each article's first tag, keeps
 * only tags that occur more than twice, and orders the distinct tags by count and then by name. It
 * then drops tags whose names match a blocked word and picks one of the top five at random.
 * takeNewArticles and updateArticlesTag choose articles that are not yet shown and reload them.
 */
package app.feed.item

import app.analytics3.ArticleRepository
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import java.util.Collections
import result.Err
import result.Ok

// Returns four of the articles not yet displayed, or nothing when fewer than four are new.
fun List<ArticleUi>.takeNewArticles(displayedArticles: List<ArticleUi>): List<ArticleUi> {
    // Articles match by articleId only. For example, with six candidates of which two are already
    // displayed, four remain and all four are returned; with three left the result is empty.
    val newFilterArticles = this.filterNot { article ->
        displayedArticles.any { displayedArticle ->
            article.articleId == displayedArticle.articleId
        }
    }

    return if (newFilterArticles.size >= 4) newFilterArticles.take(4) else emptyList()
}

fun List<ArticleUi>.getPopularTag(): Tag? {
    // Articles with an empty tagsList add nothing.
    val tags = collectFirstTags(fromArticles = this)
    // Every occurrence is kept, not one per tag: [A, A, A, B, B] becomes [A, A, A], because B
    // appears only twice.
    val frequentTags = keepFrequentTags(fromTags = tags)

    val sortedTags = frequentTags.sortTagsByCount()

    val filteredTags = sortedTags.excludeSensitiveTags()

    // The random index stays within the list: with three tags it is drawn from 0..2, with seven
    // from 0..4.
    return filteredTags.pickTag()
}

private fun collectFirstTags(fromArticles: List<ArticleUi>) = fromArticles
    .mapNotNull { it.tagsList.getOrNull(0) }

private fun keepFrequentTags(fromTags: List<Tag>): List<Tag> =
    fromTags.filter { Collections.frequency(fromTags, it) > 2 }

// Picks a random tag among the first five.
private fun List<Tag>.pickTag(): Tag? =
    if (this.isNotEmpty()) this[(0..if (this.size <= 4) this.size - 1 else 4).random()] else null

// Distinct tags, most frequent first, ties ordered by name.
private fun List<Tag>.sortTagsByCount() =
    groupingBy { it }
        .eachCount()
        .entries
        .sortedWith(compareByDescending<Map.Entry<Tag, Int>> { it.value }.thenBy { it.key.name })
        .map { it.key }

private fun List<Tag>.excludeSensitiveTags(): List<Tag> {
    val topicPopularTagBlackList: List<String> = listOf(
        "hospital", "huntley",
        "accident", "child", "playboy", "murder", "crime", "rape", "gun", "boobs",
        "sex", "nudity", "abuse", "suicide", "boob", "crash", "crashes", "boob", "porn",
        "pornography", "horrific", "injury", "injuries", "playboy", "accident", "accidents", "nudity",
        "nude", "racism", "racist", "race", "harm", "self-harm", "grieving", "grief", "grieve",
        "tribute", "tributes", "body", "bodies",
        "tendendo"
    )
    return this.filter {
        // The match is a substring test on the lowercased name, so a tag such as "Crime Stoppers"
        // is removed by "crime".
        !topicPopularTagBlackList.any { topic ->
            it.name.lowercase().contains(topic)
        }
    }
}

// Reloads every article; an article that fails to load is kept as it was.
suspend fun FeedItem2.PopularTags.updateArticlesTag(articleRepository: ArticleRepository): FeedItem2.PopularTags {
    // Loads run one at a time in list order, and the list is replaced on this same instance, which
    // is then returned.
    this.articles = this.articles.map { articleUi ->
        when (val result = articleRepository.loadArticle(articleUi.articleId)) {
            is Ok -> result.value.articleUi
            is Err -> articleUi
        }
    }
    return this
}
