// Stand-in for the outstream ad SDK's remote logger (not served): no instance is ever created.
package tv.melsadex.sdk.utils.sumologger

class SumoLogger private constructor() {
    fun j(tag: String, message: String, t: Throwable?) {}

    fun e(tag: String, message: String, t: Throwable?) {}

    companion object g {
        val latestInstance: SumoLogger? = null

        @JvmName("latest")
        fun getLatestInstance(): SumoLogger? = latestInstance
    }
}
