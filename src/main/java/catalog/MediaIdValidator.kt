/*
 * Accepts an id only if it contains at least one non-whitespace character.
 */
package catalog

object MediaIdValidator {
    fun isValid(mediaId: String): Boolean = mediaId.isNotBlank()
}
