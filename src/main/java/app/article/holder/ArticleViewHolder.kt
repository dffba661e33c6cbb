/*
 * Gives ArticleContentHolder the alias ArticleViewHolder; no new type is created.
 */
package app.article.holder

typealias ArticleViewHolder = ArticleContentHolder
