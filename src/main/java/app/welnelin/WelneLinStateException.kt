/*
 * IllegalStateException subtype carrying only a message.
 */
package app.welnelin

class WelneLinStateException(message: String) : IllegalStateException(message)
