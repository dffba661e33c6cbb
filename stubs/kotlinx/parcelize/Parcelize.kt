// Stands for kotlinx.parcelize.Parcelize (the Kotlin parcelize compiler plugin is not served here):
// the annotation only; a class that carries it writes its Parcelable members itself.
package kotlinx.parcelize

@Target(AnnotationTarget.CLASS)
annotation class Parcelize
