/*
 * IOException subtype carrying a message, thrown by the SQLite article cache.
 */
package app.cache

import java.io.IOException

internal class ArticleCacheException(message: String?) : IOException(message)
