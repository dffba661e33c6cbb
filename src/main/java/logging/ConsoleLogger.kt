/*
 * Singleton Logger that passes each text unchanged to Console.log.
 */
package logging

import console.Console

object ConsoleLogger : Logger {
    override fun log(text: String) {
        Console.log(text)
    }
}
