/*
 * Helpers that union two collections into an insertion-ordered set and strip nulls and
 * Scope.Default from scope lists.
 */
package collections

import containers.CompactList
import scopes.Scope

/**
 * An empty second collection returns the first as is, even null; a first LinkedHashSet is extended
 * in place, and any other is copied.
 */
fun <T> merge(collection1: Collection<T>?, collection: Collection<T>): Collection<T>? =
        when {
            collection.isEmpty() -> collection1
            collection1 == null -> collection
            else -> when (collection1) {
                is LinkedHashSet<T> -> collection1.apply { addAll(collection) }
                else -> LinkedHashSet(collection1).apply { addAll(collection) }
            }
        }

fun filterScopes(scopes: Iterable<Scope?>): CompactList<Scope> =
        scopes.filterNotNull().filterTo(CompactList<Scope>()) { it !== Scope.Default }
