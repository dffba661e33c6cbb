/*
 * Either part may be null; each part wraps a list of UrlEntity.
 */
package app.model

/**
 * The links in a Twitter user's profile url and description.
 */
class UserEntities(val url: UrlEntities?, val description: UrlEntities?) {
    class UrlEntities(val urls: List<UrlEntity>)
}
