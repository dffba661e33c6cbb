// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns under its minified name zj.h_2, with the minified members
// f (createBuiltInsModule) and M (getPlatformDependentDeclarationFilter).
package zj

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

abstract class h_2(storageManager: StorageManager) : KotlinBuiltIns(storageManager) {
    fun f(isFallback: Boolean) = createBuiltInsModule(isFallback)

    abstract fun M(): PlatformDependentDeclarationFilter

    override fun getPlatformDependentDeclarationFilter(): PlatformDependentDeclarationFilter = M()
}
