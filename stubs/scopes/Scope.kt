// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope under the name scopes.Scope (Default = MemberScope.Empty).
package scopes

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

interface Scope : MemberScope {
    companion object {
        val Default: MemberScope = MemberScope.Empty.INSTANCE
    }
}
