/*
 * The success case of Result, which holds a value. It is equal only to another Ok with an equal
 * value.
 */
package result

class Ok<V>(val value: V) : Result<V, Nothing>() {
    override fun equals(other: Any?): Boolean =
        this === other || (other != null && Ok::class == other::class && value == (other as Ok<*>).value)

    override fun hashCode(): Int =
        value?.hashCode() ?: 0

    override fun toString(): String = "Ok($value)"
}
