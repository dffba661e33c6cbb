/*
 * Holds a readable text value and a hint that can only be written.
 */
package app.holder

class TextHolder {

    private var hint: String? = null
    var text: String? = null

    fun setHint(hint: String?) {
        this.hint = hint
    }
}
