/*
 * Holds author ids, names, image URLs and job titles, each as one string.
 */
package app.articles.db

data class EncodedAuthors(val ids: String, val names: String, val imageUrls: String, val jobTitles: String)
