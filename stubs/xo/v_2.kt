// Stands for com.google.android.exoplayer2.upstream.DefaultDataSource under its minified name xo.v_2 (a_2 = Factory).
package xo

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource

class v_2 {
    class a_2(context: Context, upstream: DataSource.Factory) : DataSource.Factory by DefaultDataSource.Factory(context, upstream)
}
