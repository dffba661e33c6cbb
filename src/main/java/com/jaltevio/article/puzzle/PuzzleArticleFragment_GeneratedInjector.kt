/*
 * Lets a component inject the puzzle article fragment's fields through its single method.
 */
package com.jaltevio.article.puzzle

interface PuzzleArticleFragment_GeneratedInjector {
    fun injectPuzzleArticleFragment(puzzleArticleFragment: PuzzleArticleFragment)
}
