/*
 * Keeps named boolean flags in memory per app id; each app's set is replaced as a whole on save.
 */
package app.gate

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRepository {

    private val gateKeepers: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> = ConcurrentHashMap()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val appGateKeepers = gateKeepers[appId]
        // Returns null for an app id that was never saved.
        return appGateKeepers?.map { it.value }
    }

    fun saveGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        // A repeated name keeps its last entry.
        val myDataFrames = ConcurrentHashMap<String, GateKeeper>()
        for (myDataFrame in gateKeeperList) {
            myDataFrames[myDataFrame.name] = myDataFrame
        }

        gateKeepers[appId] = myDataFrames
    }

}
