/*
 * Holds the two optional navigation arguments for the puzzle screen, the URL and the title.
 * fromBundle reads each one only if its key is present and otherwise leaves it null.
 */
package com.jaltevio.article.puzzle

import android.os.Bundle
import androidx.navigation.NavArgs

data class PuzzleArticleFragmentArgs(
    val url: String? = null,
    val name: String? = null
) : NavArgs {
    @Suppress("JVM_STATIC_PROVIDED_IN_OBJECT")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PuzzleArticleFragmentArgs {
            // Set before reading so the bundle uses this class's class loader when unparcelling.
            bundle.setClassLoader(PuzzleArticleFragmentArgs::class.java.classLoader)
            val __url : String?
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url")
            } else {
                __url = null
            }
            val __name : String?
            if (bundle.containsKey("name")) {
                __name = bundle.getString("name")
            } else {
                __name = null
            }
            return PuzzleArticleFragmentArgs(__url, __name)
        }
    }
}
