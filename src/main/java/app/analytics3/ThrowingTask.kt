/*
 * A task whose run and completion callback may both throw checked exceptions.
 */
package app.analytics3

interface ThrowingTask {

    @Throws(Exception::class)
    fun run()

    @Throws(Exception::class)
    fun complete(isSuccessful: Boolean)
}
