/*
 * An IllegalStateException whose message names the unrecognized content type it was given.
 */
package app.article.holder

class UnknownContentTypeException(givenContentType: String) :
        IllegalStateException("unknown content type: $givenContentType")
