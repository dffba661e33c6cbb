/*
 * Gives the author repository type a second name; both names denote one type.
 */
package authors

typealias AuthorDataSource = app.author.AuthorRepository
