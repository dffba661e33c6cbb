/*
 * Three theme choices whose ids double as dialog row positions and stored values.
 */
package app.theme

sealed class ThemeMode(val id: Int) {
    object Light : ThemeMode(0)
    object Dark : ThemeMode(1)
    object SystemDefault : ThemeMode(2)
}
