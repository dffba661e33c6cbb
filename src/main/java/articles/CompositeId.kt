/*
 * Pairs a numeric id with an optional prefix and can be serialized. prefixedId is computed once:
 * "a" with 5 gives "a5", and a null or empty prefix gives null.
 */
package articles

import java.io.Serializable

class CompositeId(
    val rawId: Long,
    val prefix: String?
) : Serializable {

    val prefixedId: String? by lazy {
        if (prefix.isNullOrEmpty()) null else prefix + rawId
    }

    override fun toString(): String {
        return "CompositeId{" +
                "raw_id=" + rawId +
                ", prefixed_id='" + prefixedId + '\'' +
                '}'
    }
}
