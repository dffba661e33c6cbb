/*
 * Single-method contract reporting whether some feature is currently switched on.
 */
package app.util4

interface FeatureGate {

    fun isEnabled(): Boolean
}
