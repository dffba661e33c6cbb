// Stands for com.google.android.exoplayer2.upstream.DefaultHttpDataSource under its minified name xo.w_2 (b = Factory, b(ua) = setUserAgent).
package xo

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

class w_2 {
    class b(private val factory: DefaultHttpDataSource.Factory = DefaultHttpDataSource.Factory()) : DataSource.Factory by factory {
        fun b(userAgent: String?): b = apply { factory.setUserAgent(userAgent) }
    }
}
