/*
 * Quota states: two singletons, Unlimited and Exhausted, and two data states holding a count and
 * term, where Default adds an allowance.
 */
package quota

sealed class Quota {
    object Unlimited : Quota()
    object Exhausted : Quota()

    data class Final(
        val count: Long,
        val term: String
    ) : Quota()

    data class Default(
        val count: Long,
        val allowance: Long,
        val term: String
    ) : Quota()
}
