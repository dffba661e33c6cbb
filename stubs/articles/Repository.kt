// Stands for the first commit's articles.ArticleCache under the name articles.Repository.
package articles

typealias Repository<K, V> = ArticleCache<K, V>
