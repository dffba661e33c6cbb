/*
 * Implementations supply three strings that a caller combines into one intent to send a playback
 * command.
 */
package service

/** A playback service that takes commands by intent: its action and the command extra. */
interface MediaService {
    fun commandAction(): String
    fun commandExtraKey(): String
    fun commandExtraValue(): String
}
