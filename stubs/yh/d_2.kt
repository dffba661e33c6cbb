// Stands for the DotMetrics SDK entry under its minified name yh.d_2 (not served): p(app) starts
// its lifecycle tracking, which here does nothing.
package yh

import android.app.Application

object d_2 {
    @JvmStatic
    fun p(application: Application) {}
}
