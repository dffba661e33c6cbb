/*
 * Holds consent ids and consent events, each marked custom or not.
 */
package app.auth3

data class ConsentForms(
    val consentsIds: List<String>,
    val events: List<Event>
) {
    data class Event(
        val isCustom: Boolean,
        val name: String
    )
}
