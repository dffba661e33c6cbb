// Stands for the first commit's articles.ArticleCache under the name app.articles.MemoryStore.
package app.articles

typealias MemoryStore<K, V> = articles.ArticleCache<K, V>
