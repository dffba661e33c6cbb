// Stands for the first commit's app.articles.db.SqliteArticleCache under the name app.articles.db.ArticleDaoImpl.
package app.articles.db

typealias ArticleDaoImpl = SqliteArticleCache
