/*
 * Provides one shared KotlinBuiltIns instance with its own lock-based storage manager; it creates
 * its built-ins module during construction, and its platform filter accepts every declaration.
 */
package app.builtins

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

internal class FallbackBuiltIns private constructor() : KotlinBuiltIns(LockBasedStorageManager("FallbackBuiltIns")) {

    init {
        this.createBuiltInsModule(true)
    }

    override fun getPlatformDependentDeclarationFilter() = PlatformDependentDeclarationFilter.All.INSTANCE

    companion object Factory {
        val instance: KotlinBuiltIns = FallbackBuiltIns()
    }
}
