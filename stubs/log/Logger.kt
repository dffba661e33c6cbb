// Stands for timber.log.Timber under the name log.Logger (forest = Timber.Forest).
package log

import timber.log.Timber

object Logger {
    @JvmField
    val forest = Timber.Forest
}
