/*
 * Symbol text paired with the start and end of its range.
 */
package app.model

class SymbolEntity(val text: String, start: Int, end: Int) : TextRange(start, end)
