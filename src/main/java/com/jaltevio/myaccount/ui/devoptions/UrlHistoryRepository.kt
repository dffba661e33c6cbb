/*
 * Persists the developer URL history in private SharedPreferences as two parallel lists of URLs
 * and titles. Each list is stored as a size key plus one key per index. addEntry and removeEntry
 * load both lists, change them, and write both back, while getUrls and getTitles rebuild the lists
 * from the stored keys.
 */
package com.jaltevio.myaccount.ui.devoptions

import android.content.Context
import android.content.SharedPreferences
import android.webkit.URLUtil

class UrlHistoryRepository(context: Context) {

  private val prefs: SharedPreferences =
    context.getSharedPreferences("mirror_developer_url_history", Context.MODE_PRIVATE)

  fun addEntry(articleReference: String, titles: String): Boolean {
    // Accepts a well-formed URL or an all-digit article id such as "12345"; anything else returns
    // false before storage is touched.
    if (!URLUtil.isValidUrl(articleReference) && !isArticleId(articleReference)) {
      return false
    }
    val entries = getUrls().toMutableList()
    val title = getTitles().toMutableList()
    title.add(titles)
    val isSaved = entries.add(articleReference)
    saveUrls(entries)
    saveTitles(title)
    return isSaved
  }

  fun removeEntry(url:String,titles: String): Boolean {
    val entries = getUrls().toMutableList()
    val title = getTitles().toMutableList()
    title.remove(titles)
    // Each remove drops only the first equal element, and the returned flag reflects the URL list
    // alone.
    val isRemoved = entries.remove(url)
    saveUrls(entries)
    saveTitles(title)
    return isRemoved
  }

  fun getTitles(): List<String> = loadList("TAG_HISTORY_URL_TITLES")

  private fun saveTitles(titles: List<String>) {
    saveList(titles, "TAG_HISTORY_URL_TITLES")
  }

  fun getUrls(): List<String> = loadList("TAG_HISTORY_URLS")

  private fun saveUrls(urls: List<String>) {
    saveList(urls, "TAG_HISTORY_URLS")
  }

  private fun saveList(
    list: List<String>,
    id: String
  ): Boolean = prefs.edit().apply {
    // For the list ["a","b"] under id X, this writes X_size=2, X0="a" and X1="b".
    putInt("${id}_size", list.size)
    list.forEachIndexed { i, _ ->
      remove("$id$i")
      putString("$id$i", list[i])
    }
  }.commit()

  private fun loadList(id: String): List<String> = mutableListOf<String>().apply {
    val size = prefs.getInt("${id}_size", 0)
    for (i in 0 until size) {
      this@apply.add(prefs.getString("$id$i", "null") ?: "")
    }
  }

  companion object {
    private val NUMERIC_REGEX ="\\d+".toRegex()

    fun isArticleId(articleId: String): Boolean {
      return NUMERIC_REGEX.matches(articleId)
    }
  }
}
