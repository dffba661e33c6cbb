// Stands for kotlinx.coroutines.Dispatchers under its minified name e1_2 (c() = Main).
package kotlinx.coroutines

object e1_2 {
    fun c(): MainCoroutineDispatcher = Dispatchers.Main
}
