package app.util3

/**
 * Marker type with no members; its only factory returns null.
 */
interface BodyRenderer {

    companion object {
        // Always yields no renderer.
        fun none(): BodyRenderer? = null
    }
}
