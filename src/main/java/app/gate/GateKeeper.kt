/*
 * Holds one named boolean flag, as stored by GateKeeperRepository.
 */
package app.gate

data class GateKeeper(
    val name: String,
    val value: Boolean
)
