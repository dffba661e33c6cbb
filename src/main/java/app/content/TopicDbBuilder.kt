/*
 * Collects topic fields through chained with-methods, each returning the same builder, and creates
 * a TopicDb in build. Fields that are never set keep the defaults below: count 20, empty type,
 * icon text and ad ids, all flags false, and a null eTag. Key, name, restUrl and category have no
 * default and must hold non-null values before build.
 */
package app.content

class TopicDbBuilder {
    private var key: String? = null
    private var name: String? = null
    private var type = ""
    private var restUrl: String? = null
    private var category: String? = null
    private var count = 20
    private var iconText = ""
    private var eTag: String? = null
    private var adId = ""
    private var videoAdId = ""
    private var userSelected = false
    private var selectable = false
    private var deprecated = false
    private var defaultSelection = false
    private var subscriptionRequired = false

    /**
     * Accepts null so fields can be copied from nullable sources, but a null key makes build fail.
     */
    fun withKey(key: String?): TopicDbBuilder {
        this.key = key
        return this
    }

    fun withName(name: String?): TopicDbBuilder {
        this.name = name
        return this
    }

    fun withType(type: String): TopicDbBuilder {
        this.type = type
        return this
    }

    fun withRestUrl(restUrl: String?): TopicDbBuilder {
        this.restUrl = restUrl
        return this
    }

    fun withCategory(category: String?): TopicDbBuilder {
        this.category = category
        return this
    }

    fun withCount(count: Int): TopicDbBuilder {
        this.count = count
        return this
    }

    fun withIconText(iconText: String): TopicDbBuilder {
        this.iconText = iconText
        return this
    }

    fun withETag(eTag: String?): TopicDbBuilder {
        this.eTag = eTag
        return this
    }

    fun withAdId(adId: String): TopicDbBuilder {
        this.adId = adId
        return this
    }

    fun withVideoAdId(videoAdId: String): TopicDbBuilder {
        this.videoAdId = videoAdId
        return this
    }

    fun withUserSelected(userSelected: Boolean): TopicDbBuilder {
        this.userSelected = userSelected
        return this
    }

    fun withSelectable(selectable: Boolean): TopicDbBuilder {
        this.selectable = selectable
        return this
    }

    fun withDeprecated(deprecated: Boolean): TopicDbBuilder {
        this.deprecated = deprecated
        return this
    }

    fun withDefaultSelection(defaultSelection: Boolean): TopicDbBuilder {
        this.defaultSelection = defaultSelection
        return this
    }

    fun withSubscriptionRequired(subscriptionRequired: Boolean): TopicDbBuilder {
        this.subscriptionRequired = subscriptionRequired
        return this
    }

    /**
     * The !! checks throw NullPointerException if key, name, restUrl or category is still null,
     * including when a with-method was passed null. The builder is not reset, so calling build
     * again yields another TopicDb with the same values.
     */
    fun build(): TopicDb {
        return TopicDb(
                key!!, name!!, type, restUrl!!,
                category!!, count, iconText, eTag, adId, videoAdId, userSelected,
                selectable, deprecated, defaultSelection, subscriptionRequired
        )
    }
}
