/*
 * Each call prints the text followed by a line break.
 */
package console

/**
 * Writes log text to standard output.
 */
object Console {
    fun log(text: String) {
        println(text)
    }
}
