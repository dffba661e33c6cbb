/*
 * Declares an HTTP request built through a fluent builder whose setters return the builder for
 * chaining.
 */
package network2

interface HttpRequest {

    interface Builder {

        fun setBody(body: String): Builder

        fun setJson(json: String): Builder

        fun setUrl(url: String): Builder

        fun setHeaders(requestHeaders: Map<String, String>): Builder

        fun build(): HttpRequest

        fun reset(): Builder
    }
}
