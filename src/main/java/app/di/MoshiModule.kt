/*
 * Configures the Moshi used for article JSON. Content blocks are decoded into a DTO subclass
 * chosen by a type tag, unknown tags become ignored content, and ArticleResponseDto gets a
 * mismatch-tolerant adapter. provideMoshi is top-level, so an unqualified call inside an app.di
 * object resolves here unless that object declares its own, as AppModule does.
 */
package app.di

import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.content.ArticleContentDto
import com.jaltevio.news.remote.model.content.ContentEmbedDto
import com.jaltevio.news.remote.model.content.ContentFactboxDto
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import com.jaltevio.news.remote.model.content.ContentIgnoredDto
import com.jaltevio.news.remote.model.content.ContentImageDto
import com.jaltevio.news.remote.model.content.ContentInstagramDto
import com.jaltevio.news.remote.model.content.ContentLiveEventDto
import com.jaltevio.news.remote.model.content.ContentParagraphDto
import com.jaltevio.news.remote.model.content.ContentPodcastDto
import com.jaltevio.news.remote.model.content.ContentTweetDto
import com.jaltevio.news.remote.model.content.ContentTypeDto
import com.jaltevio.news.remote.model.content.ContentVideoDto
import com.jaltevio.news.remote.util.DefaultOnDataMismatchAdapter
import com.jaltevio.news.remote.util.GenericPolymorphicJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Moshi consults factories in the order they are added, so the polymorphic and mismatch factories
 * see their types before the reflective Kotlin factory can claim them. A new Moshi is built on
 * every call.
 */
fun provideMoshi(): Moshi = Moshi.Builder()
    .add(createContentPolymorphicFactory())
    .add(newDefaultOnMismatchFactory())
    .add(KotlinJsonAdapterFactory())
    .build()

/**
 * Each map call ties one ContentTypeDto tag to the DTO class decoded for it, so a new content type
 * needs both a tag and a mapping here.
 */
private fun createContentPolymorphicFactory() =
        GenericPolymorphicJsonAdapterFactory.Builder(ArticleContentDto::class.java)
                .setKey(object : GenericPolymorphicJsonAdapterFactory.KeyLocator {
                    override fun find(jsonObject: Map<String, Any?>): String? {
                        // The tag sits in the nested "data" object, not at the top level. For a
                        // block whose data map holds type T, the key is T passed through toString
                        // and then matched against the tags mapped below.
                        val objectData = jsonObject["data"] as Map<*, *>
                        return objectData["type"].toString()
                    }
                }).setLenient(true)
                .map(ContentTypeDto.Paragraph.type, ContentParagraphDto::class.java)
                .map(ContentTypeDto.Image.type, ContentImageDto::class.java)
                .map(ContentTypeDto.Video.type, ContentVideoDto::class.java)
                .map(ContentTypeDto.Gallery.type, ContentGalleryDto::class.java)
                .map(ContentTypeDto.Tweet.type, ContentTweetDto::class.java)
                .map(ContentTypeDto.Instagram.type, ContentInstagramDto::class.java)
                .map(ContentTypeDto.Embed.type, ContentEmbedDto::class.java)
                .map(ContentTypeDto.LiveEvent.type, ContentLiveEventDto::class.java)
                .map(ContentTypeDto.Podcast.type, ContentPodcastDto::class.java)
                .map(ContentTypeDto.Factbox.type, ContentFactboxDto::class.java)
                .map(ContentTypeDto.Ignored.type, ContentIgnoredDto::class.java)
                .setDefaultFactoryForUnKnownType(IgnoredContentFactory)
                .build()


/**
 * The Default mode set to true will be  applied to [ArticleResponseDto] type only
 */
private fun newDefaultOnMismatchFactory() =
        DefaultOnDataMismatchAdapter.newFactory(ArticleResponseDto::class.java,
                ArticleResponseDto.Companion.IGNORED, true)

// Content of an unmapped type becomes ignored content
private object IgnoredContentFactory : Function1<String?, ContentIgnoredDto> {
    // A null tag becomes an empty string, so ContentIgnoredDto always receives a non-null type.
    override fun invoke(type: String?) = ContentIgnoredDto(type ?: "")
}
