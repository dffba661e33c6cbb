// Stands for com.google.android.exoplayer2.trackselection.DefaultTrackSelector under its minified name wo.f_2 (M = setParameters, e_2 = Parameters.Builder, f0 taken as setForceHighestSupportedBitrate).
package wo

import android.content.Context
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

class f_2(context: Context) : DefaultTrackSelector(context) {
    fun M(parameters: e_2) = setParameters(parameters.builder.build())

    class e_2(context: Context) {
        val builder = DefaultTrackSelector.Parameters.Builder(context)
        fun f0(force: Boolean): e_2 = apply { builder.setForceHighestSupportedBitrate(force) }
    }
}
