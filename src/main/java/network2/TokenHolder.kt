/*
 * Process-wide holder of a token that starts as null; only a getter is declared.
 */
package network2

object TokenHolder {

    private var token: String? = null

    fun getToken(): String? {
        return token
    }
}
