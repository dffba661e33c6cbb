/*
 * The failure case of Result, which carries an error. Two instances are equal when they share a
 * class and an equal error.
 */
package result

class Err<E>(val error: E) : Result<Nothing, E>() {
    override fun equals(other: Any?): Boolean =
        this === other || (other != null && Err::class == other::class && error == (other as Err<*>).error)

    override fun hashCode(): Int =
        error?.hashCode() ?: 0

    override fun toString(): String = "Err($error)"
}
