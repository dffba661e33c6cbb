/*
 * A serializable start and end pair kept in a read-only two-element list; subclasses may override
 * both getters.
 */
package app.model

import java.io.Serializable

open class TextRange(start: Int, end: Int) : Serializable {

    companion object

    private val range = mutableListOf<Int>()
        .apply {
            add(0, start)
            add(1, end);
        }
        .toList()

    open val start: Int
        get() = range[0]

    open val end: Int
        get() = range[1]
}
